/*
 * Singleton that turns a high and low pair into a packed key and the value cached under that key.
 */
package app.service;

/**
 * Looks up the values that SignalClient.submitScanItems cached.
 */
public final class QueryFactory {
    private static final QueryFactory INSTANCE = new QueryFactory();

    public static QueryFactory getInstance() {
        return INSTANCE;
    }

    public final QueryResult query(QueryArgs arguments) {
        QueryResult result = new QueryResult();
        // The key is filled first because the lookup uses it; with high 102 and low 8 the cache
        // test expects 12, the tag submitted for that pair, and a pair never submitted gives 0.
        result.key = RecordConverter.packKey(arguments.high, arguments.low);
        result.value = RecordConverter.findValue(result.key);
        return result;
    }

    public static final class QueryArgs {
        public int high;
        public int low;
    }
}
