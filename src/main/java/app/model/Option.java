/*
 * Holds one choice with a display label, a submitted value and a selected flag as a plain mutable
 * bean. Label and value start as empty strings, so a no-argument instance returns non-null values
 * until a setter or the three-argument constructor stores null.
 */
package app.model;

public class Option {
    private String label = "";
    private String value = "";
    private boolean selected;

    public Option() {
    }

    public String getLabel() {
        return this.label;
    }

    public String getValue() {
        return this.value;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Option(String label, String value, boolean selected) {
        this.label = label;
        this.value = value;
        this.selected = selected;
    }
}
