/*
 * Carries the outcome of a search as a mutable bean: a done flag, a message, a count, a list of
 * names, a list of Option choices and rows given as string-keyed maps. The three lists start
 * empty, and the getters return the stored list itself, so a caller that adds to it changes this
 * object. The count is set on its own and is not kept in step with any list.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchResult {
    private boolean done;
    private String message;
    private int count;
    private List<String> names = new ArrayList<>();
    /**
     * These two lists are public as well as reachable through accessors, so callers can replace
     * them directly without the setters, and a setter will store null if given it.
     */
    public List<Option> options = new ArrayList<>();
    public List<Map<String, Object>> rows = new ArrayList<>();

    public List<Option> getOptions() {
        return options;
    }

    public List<Map<String, Object>> getRows() {
        return rows;
    }

    public int getCount() {
        return this.count;
    }

    public String getMessage() {
        return this.message;
    }

    public List<String> getNames() {
        return this.names;
    }

    public boolean isDone() {
        return this.done;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public void setRows(List<Map<String, Object>> rows) {
        this.rows = rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
