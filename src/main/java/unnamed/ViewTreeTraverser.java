package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class ViewTreeTraverser implements ViewTreeProcessor {
    public final int[] screenLocation = new int[2];

    @Override
    public final void dispatchChildren(View view, JSONObject jsonObject,
                                       ViewTreeProcessor.ChildVisitor dispatch, boolean sorted) {
        // A view that is not a group has no children, so nothing is visited.
        if (!(view instanceof ViewGroup)) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) view;
        // getZ exists only from Lollipop, so older devices always take the index-order branch.
        if (sorted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Group children by z value and visit them in ascending z order
            List sortedChildren = new ArrayList();
            Map childrenByZ = new HashMap();

            View child;
            List childrenAtZ;

            // Children with equal z share one list in child-index order, so ties keep their layout
            // order.
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                child = viewGroup.getChildAt(i);
                childrenAtZ = (List) childrenByZ.get(child.getZ());
                if (childrenAtZ == null) {
                    childrenAtZ = new ArrayList();
                    childrenByZ.put(child.getZ(), childrenAtZ);
                }

                childrenAtZ.add(child);
            }

            sortedChildren.addAll(childrenByZ.keySet());
            Collections.sort(sortedChildren);
            Iterator zIterator = sortedChildren.iterator();

            while (zIterator.hasNext()) {
                Float z = (Float) zIterator.next();

                // The visit sits in the loop's update clause, so it runs after the body assigns
                // child, once per child.
                for (Iterator childIterator = ((List) childrenByZ.get(z)).iterator(); childIterator.hasNext();
                     dispatch.visit(child, this, jsonObject)) {
                    child = (View) childIterator.next();
                }
            }

        } else {
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                dispatch.visit(viewGroup.getChildAt(i), this, jsonObject);
            }

        }
    }

    @Override
    public final JSONObject getViewBounds(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // screenLocation is reused by every call, so one instance must not serve concurrent calls.
        view.getLocationOnScreen(screenLocation);
        return ViewJsonUtils.createBoundsJson(screenLocation[0], screenLocation[1], width, height);
    }
}
