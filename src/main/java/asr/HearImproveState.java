package asr;

public final class HearImproveState {
   public static String tag;

   /**
    * Marker interface with no methods; implementers are cast to concrete types where used.
    */
   public interface ImproveCallback {
   }
}
