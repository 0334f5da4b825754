/*
 * Formatting and checking helpers for chat and profile screens. They cover message time dividers
 * and relative time labels, praise, like and badge counts, zodiac signs, profile scoring, nickname
 * and phone checks, and order-independent chat keys. Each method builds its result from its
 * arguments, and the time methods also from the system clock. No method calls another. The only
 * shared value is the three-minute divider interval read by shouldShowTimeDivider, and the class
 * has no instance state, so calls can come in any order.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelReporter {
    /**
     * Three minutes in milliseconds (180000); two messages further apart than this get a divider
     * between them.
     */
    private static final int MESSAGE_TIME_DIVIDER_INTERVAL_MS = 3 * 60 * 1000;

    private boolean shouldShowTimeDivider(long lastTimeMs, long currentTimeMs) {
        // A non-positive last time means there is no earlier message, so the first message always
        // gets a divider.
        if (lastTimeMs <= 0L) {
            return true;
        }
        // Math.abs makes the check work whichever order the two times come in; a gap of exactly
        // 180000 ms gets no divider.
        return Math.abs(currentTimeMs - lastTimeMs) > MESSAGE_TIME_DIVIDER_INTERVAL_MS;
    }

    public int updatePraiseCount(int praiseCount, boolean isPraised) {
        // Adds one when the item becomes praised and takes one off otherwise, never going below
        // zero, so an unpraise at 0 stays 0.
        return isPraised ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    public static String resolveZodiacSign(int month, int day) {
        // Months outside 1 to 12 give an empty string; the day is not range-checked.
        if (month < 1 || month > 12)
            return "";

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the next sign within each month
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the cut day the month's own index is used, otherwise the next sign, and month %
        // 12 wraps December to index 0. Month 1 day 15: 15 < 20 gives Capricorn. Month 1 day 25
        // gives signs[1], Aquarius. Month 12 day 25 gives signs[0], Capricorn.
        return signs[(day < cutDay[month - 1]) ? month - 1 : month % 12];
    }

    /**
     * Scores a profile out of 100: 30 for a nickname, 20 each for location and bio, and 5 per
     * interest up to six. The nickname is not trimmed, while location and bio must have non-blank
     * text.
     */
    private int getInfoCompleteness(String nickname, String location, String bio, int interestCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty())
            score += 30;
        if (location != null && !location.trim().isEmpty())
            score += 20;
        if (bio != null && !bio.trim().isEmpty())
            score += 20;

        // Interests are capped at six, so 10 interests add 30, the same as 6.
        score += Math.min(interestCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // String.matches must cover the whole string, so exactly 11 digits pass: a 1, then a digit
        // from 3 to 9, then nine more.
        return phone.matches("1[3-9]\\d{9}");
    }

    protected String formatCallDuration(int seconds) {
        // Negative input is treated as zero.
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int remainingSeconds = totalSeconds % 60;
        // Hours appear only when there is at least one: 3725 gives 1:02:05, while 125 gives 02:05.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    /**
     * Under a minute gives 'just now', under an hour whole minutes, under a day whole hours, else
     * the date in the device locale. A time in the future gives a negative delta and so 'just
     * now'.
     */
    private String formatMessageTime(long timeMs) {
        long deltaMs = System.currentTimeMillis() - timeMs;
        if (deltaMs < 60 * 1000) return "just now";
        if (deltaMs < 60 * 60 * 1000) return (deltaMs / (60 * 1000)) + " min ago";
        if (deltaMs < 24 * 60 * 60 * 1000) return (deltaMs / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMs));
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator goes in only when a height was written, so 170 and 60 give '170cm |
            // 60kg' and 0 and 60 give just '60kg'; both non-positive give an empty string.
            if (info.length() > 0) {
                info.append(" | ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    protected String getPrivateChatId(String senderId, String targetId) {
        // Either id null gives an empty key.
        if (senderId == null || targetId == null) {
            return "";
        }
        // Ordering the two ids makes the key the same whichever user sends: ('b','a') and
        // ('a','b') both give 'a-b'.
        if (senderId.compareTo(targetId) < 0) {
            return senderId + "-" + targetId;
        } else {
            return targetId + "-" + senderId;
        }
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Surrounding spaces are trimmed before checking, so ' abc ' passes; the trimmed text must
        // be 1 to 16 ASCII letters, digits or underscores.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static int resolveClosenessLevel(int pointsOrLevel) {
        int[] requirements = { 10, 96, 282, 520, 1314 };
        int level = 0;
        // Counts consecutive thresholds reached from the lowest. 300 meets 10, 96 and 282 but not
        // 520, so the level is 3; the top level is 5.
        for (int i = 0; i < requirements.length; i++) {
            if (pointsOrLevel >= requirements[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Gives the same labels as formatMessageTime, including 'just now' for a future time.
     */
    protected String getChatTimeLabel(long timeMs) {
        long deltaMs = System.currentTimeMillis() - timeMs;
        if (deltaMs < 60 * 1000)
            return "just now";
        if (deltaMs < 60 * 60 * 1000)
            return (deltaMs / (60 * 1000)) + " min ago";
        if (deltaMs < 24 * 60 * 60 * 1000)
            return (deltaMs / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMs));
    }

    private String trimMessagePreview(String content) {
        if (content == null)
            return "";

        // Only line feeds become spaces, and the ends are trimmed before the length is measured.
        String normalized = content.replace("\n", " ").trim();
        final int PREVIEW_MAX_LENGTH = 16;
        // Longer previews keep the first 16 characters plus '...', so at most 19 characters come
        // back.
        if (normalized.length() > PREVIEW_MAX_LENGTH) {
            return normalized.substring(0, PREVIEW_MAX_LENGTH) + "...";
        }
        return normalized;
    }

    public static String formatLastActiveTime(long lastActiveAt) {
        // Integer division floors the gap to whole minutes; a last-active time in the future gives
        // a negative value and shows Online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveAt) / 60000;
        // Under 10 minutes shows Online, under 60 minutes shows minutes, under 1440 (one day)
        // shows hours, and anything older shows Offline.
        if (diffMinutes < 10)
            return "Online";
        if (diffMinutes < 60)
            return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 1440)
            return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    public static int calculateVipLeftDays(long expireAt) {
        long leftMs = expireAt - System.currentTimeMillis();
        // An expired membership, or one expiring this millisecond, reports zero days.
        if (leftMs <= 0)
            return 0;

        long msPerDay = 24 * 60 * 60 * 1000L;
        // Ceiling division counts any part of a day as a whole day, so 1 ms left gives 1 and 25
        // hours left gives 2.
        return (int) ((leftMs + msPerDay - 1) / msPerDay);
    }

    protected String formatLikeCount(int likeCount) {
        // Non-positive counts show nothing; 1500 gives '1.5k' and 12345 gives '1.2w'.
        if (likeCount <= 0) {
            return "";
        } else if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", likeCount / 10000f);
        }
    }

    private static String buildBadgeLabel(int count) {
        // Counts above 99 collapse to '99+'; zero or negative shows no badge.
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    protected String resolveVipBadge(int viplevel) {
        if (viplevel <= 0) {
            return "";
        }
        // Level 1 is VIP and 2 is SVIP; higher levels append the number, so 3 gives SVIP3.
        if (viplevel == 1) {
            return "VIP";
        }
        if (viplevel == 2) {
            return "SVIP";
        }
        return "SVIP" + viplevel;
    }

    protected boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 2000 and 60000 ms pass, 1999 fails.
        return durationMs >= 2_000L && durationMs <= 60_000L;
    }
}
