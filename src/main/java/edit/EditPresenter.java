package edit;

/** Presenter slot of the message edit view; the view holds one but calls no member of it. */
public class EditPresenter {
}
