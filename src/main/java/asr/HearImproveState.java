package asr;

public final class HearImproveState {
   public static String tag;
   public static String wsHost;

   /**
    * Marker interface with no methods; implementers are cast to concrete types where used.
    */
   public interface ImproveCallback {
   }
}
