package beldaro.com.comeddoctor.interfaces;

// Internet connection controller callback
public interface OnConnectivityStatusChangedListener {
    /**
     * Receives the connection state as a single primitive flag.
     */
    void isOnline(boolean isOnline);
}
