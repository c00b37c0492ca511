/*
 * Reads one custom attribute entry from an XML resource into a map keyed by its capitalized name.
 * parse takes the name and a typed value from a styled-attribute array, tags the value with a type
 * code, and wraps both in an AttributeValue. setValue then sends the value to the field for that
 * type, using TypeResolver.toOrdinal. The copy constructor keeps another instance's type and takes
 * a new value.
 */
package app.ui.widget;

import app.deviceinfo.ButtonThemeVariant;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import app.auto.lifecycle.TypeResolver;

import java.util.HashMap;

public final class AttributeValue {

    public AttributeValue(AttributeValue attributeValue, Object obj) {
        int i = attributeValue.type;
        this.type = i;
        setValue(obj);
    }

    public AttributeValue(String name, int type, Object obj) {
        this.type = type;
        setValue(obj);
    }

    // Stores the value in the field that matches the attribute type
    public final void setValue(Object obj) {
        switch (TypeResolver.toOrdinal(this.type)) {
            case 0:
                this.intValue = ((Integer) obj).intValue();
                break;
            case 1:
                this.floatValue = ((Float) obj).floatValue();
                break;
            case 2:
            case 3:
                this.colorValue = ((Integer) obj).intValue();
                break;
            case 4:
                this.stringValue = (String) obj;
                break;
            case 5:
                this.booleanValue = ((Boolean) obj).booleanValue();
                break;
            case 6:
                this.floatValue = ((Float) obj).floatValue();
                break;
        }
    }

    public static void parse(Context context, XmlResourceParser xmlResourceParser, HashMap hashMap) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), ButtonThemeVariant.attributeValueAttrs);
        int indexCount = obtainStyledAttributes.getIndexCount();
        String name = null;
        Object value = null;
        int type = 0;
        // Each recognized index overwrites both value and type, so when several value attributes
        // are set, only the last one visited survives.
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 0) {
                name = obtainStyledAttributes.getString(index);
                if (name != null && name.length() > 0) {
                    // Capitalizes only the first character, so "textSize" becomes "TextSize"; an
                    // empty name is kept as it is.
                    name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
                }
            } else if (index == 1) {
                value = Boolean.valueOf(obtainStyledAttributes.getBoolean(index, false));
                type = 6;
            } else if (index == 3) {
                value = Integer.valueOf(obtainStyledAttributes.getColor(index, 0));
                type = 3;
            } else if (index == 2) {
                value = Integer.valueOf(obtainStyledAttributes.getColor(index, 0));
                type = 4;
            } else if (index == 7) {
                // Treats the resolved dimension as dp (unit 1) and multiplies it by the display
                // density, so at density 2.0 a value of 8.0 becomes 16.0.
                value = Float.valueOf(TypedValue.applyDimension(1, obtainStyledAttributes.getDimension(index, 0.0f), context.getResources().getDisplayMetrics()));
                type = 7;
            } else if (index == 4) {
                value = Float.valueOf(obtainStyledAttributes.getDimension(index, 0.0f));
                type = 7;
            } else if (index == 5) {
                value = Float.valueOf(obtainStyledAttributes.getFloat(index, Float.NaN));
                type = 2;
            } else if (index == 6) {
                value = Integer.valueOf(obtainStyledAttributes.getInteger(index, -1));
                type = 1;
            } else if (index == 8) {
                value = obtainStyledAttributes.getString(index);
                type = 5;
            }
        }
        // An entry is added only when both a name and a value were found; a later parse with the
        // same name replaces the earlier entry.
        if (name != null && value != null) {
            hashMap.put(name, new AttributeValue(name, type, value));
        }
        // Returns the TypedArray to the system pool; it must not be read after this call.
        obtainStyledAttributes.recycle();
    }

    public int intValue;
    public float floatValue;
    public String stringValue;
    public boolean booleanValue;
    public int colorValue;
    public final int type;
}
