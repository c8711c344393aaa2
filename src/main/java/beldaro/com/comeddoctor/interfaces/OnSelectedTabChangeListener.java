package beldaro.com.comeddoctor.interfaces;

// Tab item changed callback
public interface OnSelectedTabChangeListener {
    /**
     * The argument is a boxed Boolean, so a null value must be handled.
     */
    void onSelectedPageChange(Boolean back);
}
