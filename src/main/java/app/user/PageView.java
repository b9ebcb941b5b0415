package app.user;

public interface PageView {

    void onMessage(String request, String msg);
    <T> void onData(T data, String key, String msg);

}
