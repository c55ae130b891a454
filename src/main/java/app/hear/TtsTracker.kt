/*
 * Holds the fields of one playback record. Each mark method overwrites a single field, so the last
 * call before reporting wins. Until they are marked, the fields keep their defaults: empty
 * strings, error code -1 and zeros.
 */
package app.hear

/** What one play of a TTS message did, reported once the play ends. */
class TtsTracker {
    var proId = 0L
    var type: String? = ""
    var result: String? = ""
    var interruptType: String? = ""
    var errorCode = -1
    var reason: String? = ""
    var role: String? = ""
    var tabName: String? = ""
    var duration = 0L

    fun markType(type: String) { this.type = type }
    fun markInterrupt(interruptType: String) { this.interruptType = interruptType }
    fun markError(errorCode: Int) { this.errorCode = errorCode }
    fun markResult(result: String) { this.result = result }
    fun markTimbre(tabName: String) { this.tabName = tabName }
    fun markRole(role: String) { this.role = role }
}
