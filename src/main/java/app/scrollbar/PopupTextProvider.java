/*
 * Source of fast-scroll popup text; the list helpers ask adapters implementing it.
 */
package app.scrollbar;

public interface PopupTextProvider {
    CharSequence getText();
}
