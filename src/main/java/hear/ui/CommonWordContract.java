package hear.ui;

import android.net.Uri;

/**
 * Contract of DatabaseProvider: its authority and the URIs of its three tables (msg_info,
 * common_word_table, search_word_table). The one contract the message, common-word and
 * recent-search callers share.
 */
public final class CommonWordContract {
    /** The app's own package, told apart from other apps' packages. */
    public static final String ownPackageName = "com.vivo.hear";

    public static final class Content {
        /** Matches android:authorities of DatabaseProvider in the manifest. */
        public static final String AUTHORITY = "com.vivo.hear.provider";
        public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
    }

    public static final class Uris {
        public static final Uri hearMessageUri = Uri.withAppendedPath(Content.BASE_URI, "msg_info");
        public static final Uri commonWordUri = Uri.withAppendedPath(Content.BASE_URI, "common_word_table");
        public static final Uri searchWordUri = Uri.withAppendedPath(Content.BASE_URI, "search_word_table");
    }

    /** The message table. */
    public static final class Messages {
        public static final Uri CONTENT_URI = Uris.hearMessageUri;
    }

    /** The common-word table. */
    public static final class Columns {
        public static final Uri CONTENT_URI = Uris.commonWordUri;
    }

    /** The common-word table, as observed by the edit bar. */
    public static final class MessageProvider {
        /**
         * The same Uri as Columns.CONTENT_URI, so an observer on either sees changes made through
         * the other.
         */
        public static final Uri CONTENT_URI = Uris.commonWordUri;
    }

    /** The recent-search-word table. */
    public static final class RecentSearchWords {
        public static final Uri CONTENT_URI = Uris.searchWordUri;
    }
}
