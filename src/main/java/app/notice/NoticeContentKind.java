/*
 * The two kinds of notice content, text and button, as used by NoticeMappings.
 */
package app.notice;

public enum NoticeContentKind {
    TEXT,
    BUTTON
}
