// One entry of the FEATURES supermarket category list (missing from the first commit; written from
// its callers CategoryBean, CategoryClasses and CategoryFragment). The type given at construction
// tells the kind: 0 a category, 1 the promotion header, 2 seckill, 3 batch price, 4 the discount
// header, 5 a discount, 6 an extra category. The built-in kinds have their own names; the headers
// carry an icon.
package com.obvario.ecstore.features.bean.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;

import java.util.List;

/**
 * Only the type is fixed at construction; every other field is mutable.
 */
public class Category {

    private String id;
    private String name;
    private String description;
    private List<Category> subCategory;
    private boolean active;

    /**
     * Final and set only in the constructor, so a Category never changes its kind.
     */
    private final int type;

    public Category(int type) {
        this.type = type;
        // Only types 1 to 4 get a fixed name. Types 0, 5 and 6, and any other value, start with a
        // null name until setName is called, and setName can also overwrite the fixed names.
        switch (type) {
            case 1:
                name = "促销";
                break;
            case 2:
                name = "秒杀";
                break;
            case 3:
                name = "批发";
                break;
            case 4:
                name = "优惠";
                break;
            default:
                break;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Category> getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(List<Category> subCategory) {
        this.subCategory = subCategory;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** The icon before the name, with its bounds set for setCompoundDrawables: the headers (1, 4) have one, the others null. */
    public Drawable getIconToDrawable(Context context) {
        // Types 2 and 3 have a fixed name but no icon.
        int res;
        if (type == 1) {
            res = R.drawable.quota_promotion;
        } else if (type == 4) {
            res = R.drawable.single_promotion;
        } else {
            return null;
        }
        // getDrawable can return null, so the result can also be null for types 1 and 4.
        Drawable drawable = ContextCompat.getDrawable(context, res);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
