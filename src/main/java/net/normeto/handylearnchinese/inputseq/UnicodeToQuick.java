/*
 * Reuses the Cangjie conversion for the Quick scheme and changes only the raw resource (quick5)
 * and the mark limit passed to the base init. Its range, index and data-start tables hold the same
 * values as UnicodeToCangjie's, so the quick5 index is read with that same layout.
 */
package net.normeto.handylearnchinese.inputseq;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Arrays;

import net.normeto.handylearnchinese.R;

public class UnicodeToQuick extends UnicodeToCangjie {
    private static final String TAG = "UnicodeToQuick";

    private static final int MaxInputSequenceLength = 8;
    private static final long DatabaseDataStartAddr = 281516L;

    private static final ArrayList<String> SectionsRangeStart = new ArrayList<>(
            Arrays.asList("\u3400", "\uE815", "\uF92C", "\uFA0E", "\uD840\uDC00"));
    private static final ArrayList<String> SectionsRangeEnd = new ArrayList<>(
            Arrays.asList("\u9FA5", "\uE864", "\uF92C", "\uFA29", "\uD869\uDED6"));
    private static final int[] SectionToIndex = {0, 110232, 110552, 110556, 110668, 281512};

    public UnicodeToQuick() {
        super(TAG, SectionsRangeStart, SectionsRangeEnd, SectionToIndex, DatabaseDataStartAddr);
    }

    public boolean init(Resources resources) {
        return init(resources,
                R.raw.quick5,
                MaxInputSequenceLength);
    }
}
