// Stand-in for OptionsPickerView (library Android-PickerView, not served by any registry): a
// picker dialog with one column of items; submit reports the chosen position.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * One column only; the library's setPicker also takes second and third lists for linked columns.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker column;
    private List<T> items = new ArrayList<>();

    public OptionsPickerView(PickerOptions options) {
        super(options);
        column = addColumn();
        column.setMinValue(0);
        column.setMaxValue(0);
    }

    /** Items are shown by their toString(). */
    public void setPicker(List<T> optionsItems) {
        items = optionsItems == null ? new ArrayList<>() : optionsItems;
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(labels.length - 1);
        column.setDisplayedValues(labels);
        column.setValue(0);
    }

    public void setSelectOptions(int option1) {
        if (option1 >= 0 && option1 <= column.getMaxValue()) {
            column.setValue(option1);
        }
    }

    public int getSelectedOption() {
        return column.getValue();
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null && !items.isEmpty()) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(column.getValue(), 0, 0, btnSubmit);
        }
    }
}
