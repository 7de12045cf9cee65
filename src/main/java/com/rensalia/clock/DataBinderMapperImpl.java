/*
 * Maps layouts and binding ids to data-binding classes for this module. Its own layout tables are
 * built empty, so both getDataBinder methods find no entry and return null and getLayoutId returns
 * 0, while collectDependencies supplies two other mappers and convertBrIdToString names four
 * binding ids from a fixed table.
 */
package com.rensalia.clock;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Nothing is ever put here, and SparseIntArray.get yields 0 for a missing key, which the
     * checks below treat as unknown.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    public static class InnerLayoutIdLookup {
        public static final HashMap layoutIds = new HashMap(0);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        int tag = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (tag <= 0) {
            return null;
        }
        // Reached only for a mapped layout; the root view must carry a tag before binding.
        if (view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (tag) {
            default:
                return null;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup; only the first view's tag is
        // checked.
        if (views == null || views.length == 0) {
            return null;
        }
        int tag = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (tag <= 0) {
            return null;
        }
        if (views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (tag) {
            default:
                return null;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Lists the base-adapters mapper before the com.calldorado one.
        ArrayList result = new ArrayList(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.calldorado.android.DataBinderMapperImpl());
        return result;
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        // Ids 0 to 3 give the names below; any other id gives null.
        return (String) InnerBrLookup.brStrings.get(localId);
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null tag or one not in layoutIds gives 0; the map starts empty.
        if (tag == null || (tmpVal = (Integer) InnerLayoutIdLookup.layoutIds.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    public static class InnerBrLookup {
        public static final SparseArray brStrings;

        static {
            SparseArray sparseArray = new SparseArray(4);
            brStrings = sparseArray;
            sparseArray.put(0, "_all");
            sparseArray.put(1, "includingz");
            sparseArray.put(2, "includus");
            sparseArray.put(3, "onClickClass");
        }
    }
}
