// Stand-in for AnyLayer 3.6 (not on Maven Central): only the members this app calls; click and data binding of a layer's views.
package per.goweii.anylayer;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class Layer {

    public interface OnClickListener {
        void onClick(Layer layer, View v);
    }

    public interface DataBinder {
        void bindData(Layer layer);
    }

    private static final class ClickBinding {
        final OnClickListener listener;
        final int[] viewIds;
        final boolean dismiss;

        ClickBinding(OnClickListener listener, int[] viewIds, boolean dismiss) {
            this.listener = listener;
            this.viewIds = viewIds;
            this.dismiss = dismiss;
        }
    }

    private final List<ClickBinding> clickBindings = new ArrayList<>();
    private final List<DataBinder> dataBinders = new ArrayList<>();

    /** Calls the listener when one of the views is clicked; the layer stays shown. */
    public Layer onClick(OnClickListener listener, int... viewIds) {
        clickBindings.add(new ClickBinding(listener, viewIds, false));
        return this;
    }

    /** Calls the listener when one of the views is clicked, then dismisses the layer. */
    public Layer onClickToDismiss(OnClickListener listener, int... viewIds) {
        clickBindings.add(new ClickBinding(listener, viewIds, true));
        return this;
    }

    /** The binder runs each time the layer is shown, after its views exist. */
    public Layer bindData(DataBinder dataBinder) {
        dataBinders.add(dataBinder);
        return this;
    }

    /** A view of the layer's content by id, or null when the content has no such view or is not built yet. */
    public View getView(int id) {
        View content = getContentView();
        return content == null ? null : content.findViewById(id);
    }

    public abstract void show();

    public abstract void dismiss();

    /** The inflated content, or null before the first show(). */
    protected abstract View getContentView();

    /** Wires the click listeners and runs the data binders on the freshly built content. */
    protected void bindViews() {
        for (final ClickBinding binding : clickBindings) {
            if (binding.viewIds == null) {
                continue;
            }
            for (int id : binding.viewIds) {
                View view = getView(id);
                if (view == null) {
                    continue;
                }
                view.setOnClickListener(v -> {
                    if (binding.listener != null) {
                        binding.listener.onClick(Layer.this, v);
                    }
                    if (binding.dismiss) {
                        dismiss();
                    }
                });
            }
        }
        for (DataBinder binder : dataBinders) {
            binder.bindData(this);
        }
    }
}
