/*
 * Page callbacks for a request's error message or its loaded, generically typed data.
 */
package app.user;

public interface PageView {

    void onError(String request, String msg);
    <T> void onDataLoaded(T data, String key, String msg);

}
