/*
 * Builds one int array per notice enum when the class loads. Each array is indexed by constant
 * ordinal and holds a case number starting from 1; a slot left at 0 is a constant with no case.
 */
package app.notice;

// Ordinal lookup tables for switches over NoticeLevel and NoticeContentKind
public abstract class NoticeMappings {
    public static final int[] $SwitchMap$app$notice$NoticeLevel;
    public static final int[] $SwitchMap$app$notice$NoticeContentKind;

    static {
        int[] iArr = new int[NoticeLevel.values().length];
        try {
            // Case numbers follow this listing, not declaration order: EXCLAMATION_MARK has
            // ordinal 0 and gets 2, while INFO has ordinal 1 and gets 1.
            iArr[NoticeLevel.INFO.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[NoticeLevel.EXCLAMATION_MARK.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$app$notice$NoticeLevel = iArr;
        int[] iArr2 = new int[NoticeContentKind.values().length];
        try {
            iArr2[NoticeContentKind.TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr2[NoticeContentKind.BUTTON.ordinal()] = 2;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$app$notice$NoticeContentKind = iArr2;
    }
}
