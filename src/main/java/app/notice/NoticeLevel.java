/*
 * Two notice levels, exclamation mark and info, as used by NoticeMappings.
 */
package app.notice;

public enum NoticeLevel {
    EXCLAMATION_MARK,
    INFO
}
