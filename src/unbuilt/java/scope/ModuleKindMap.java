/*
 * Gives each HeaderKind ordinal a switch case number: MULTIFILE_CLASS_PART is 1, FILE_FACADE is 2
 * and any other kind stays 0.
 */
package scope;

import header.HeaderKind;

// Ordinal lookup table for switches over HeaderKind.
public abstract class ModuleKindMap {
    public static final int[] $SwitchMap$header$HeaderKind;

    static {
        int[] ordinals = new int[HeaderKind.values().length];
        ordinals[HeaderKind.MULTIFILE_CLASS_PART.ordinal()] = 1;
        ordinals[HeaderKind.FILE_FACADE.ordinal()] = 2;
        $SwitchMap$header$HeaderKind = ordinals;
    }
}
