package asr;

public final class HearImproveState {
   public static String tag;
   /** Host of the improve-data upload, read once from a system property. */
   public static String wsHost;

   /**
    * Marker interface with no methods; implementers are cast to concrete types where used.
    */
   public interface ImproveCallback {
   }
}
