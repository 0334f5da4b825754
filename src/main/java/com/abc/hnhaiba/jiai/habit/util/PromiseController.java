/*
 * Profile, chat and gift display helpers: tag joining, count abbreviation, badges, share links,
 * call durations and charges, VIP badges, greeting limits, nickname checks, profile completion and
 * image grid widths. The class has no fields and none of its methods calls another, so calls are
 * independent and can come in any order. All results come from the arguments except
 * isGreetCooldownFinished, which reads the system clock. String.format is given Locale.US
 * throughout, so decimal points stay dots whatever the device locale.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.util.Locale;

public class PromiseController {

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null or blank entries are skipped without using up a slot, and each kept tag is trimmed.
        // At most five tags are joined with " / ": {" a ", null, "b"} gives "a / b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        // 1500 gives "1.5k", and 25000 gives "2.5w".
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 show as "99+"; zero or less shows nothing.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // The code is appended after "?" or "&", depending on whether the URL already has a query.
        // An empty URL gives "" even when a code is given.
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    private static String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values print as "0".
            return String.valueOf(Math.max(value, 0));
        }
        // 10_000_00 equals 1,000,000, so 1500 gives "1.5k" and 2,500,000 gives "2.5m".
        if (value < 10_000_00) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    private String getAveragePerMonth(int totalTraffic, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 10 over 3 gives "3.3".
        float avg = (float) totalTraffic / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private boolean shouldShowTimeDivider(long previousTimestamp, long currentTimestamp) {
        if (previousTimestamp <= 0) {
            return true;
        }
        // A non-positive previous time means there is no earlier message. Otherwise the gap, in
        // either direction, must exceed five minutes to show the divider.
        return Math.abs(currentTimestamp - previousTimestamp) > 5 * 60 * 1000L;
    }

    private static String formatCallDuration(int durationSeconds) {
        int duration = Math.max(durationSeconds, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        if (hours > 0) {
            // 3725 seconds gives "1:02:05" and 65 gives "01:05"; negative durations count as 0 and
            // give "00:00".
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    protected long calculateGiftTotal(int giftUnitPriceCent, int giftCount) {
        // A negative price counts as 0 and a count below 1 as 1. The long cast before multiplying
        // prevents int overflow.
        return (long) Math.max(giftUnitPriceCent, 0) * Math.max(giftCount, 1);
    }

    protected String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            // Zero or less gives an empty string, not "0" as in formatLikeCount.
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // 2 to 16 characters after trimming, and only ASCII letters, digits and underscore.
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    protected long getMinuteCharge(int callSeconds, int pricePerMinuteCent) {
        // Non-positive seconds or price charge nothing.
        if (callSeconds <= 0 || pricePerMinuteCent <= 0) {
            return 0;
        }
        // Charged per started minute
        // 61 seconds bill as 2 minutes.
        long minutes = (callSeconds + 59L) / 60L;
        return minutes * pricePerMinuteCent;
    }

    public String resolveVipBadge(int membershipLevel) {
        if (membershipLevel <= 0) {
            return "";
        }
        if (membershipLevel == 1) {
            return "VIP";
        }
        if (membershipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + membershipLevel;
    }

    public boolean isGreetCooldownFinished(long lastGreetingAt, int todayGreetingCount) {
        // Twenty greetings in a day block any further ones, regardless of time.
        if (todayGreetingCount >= 20) {
            return false;
        }
        // At least 30 seconds must have passed; a lastGreetingAt of 0 always passes.
        return System.currentTimeMillis() - lastGreetingAt >= 30 * 1000L;
    }

    protected String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the constant handles null, which falls through to "Unknown";
        // "m" also gives "Male".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            // Same joining as joinProfileTags, but it stops at three tags.
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    public String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    protected int calculateProfileCompletion(String nickname, String introduction, String avatarUrl, int photoCount) {
        int progress = 0;
        // The nickname is not trimmed, so one of only spaces still scores 30; the introduction and
        // avatar must contain non-space text.
        if (nickname != null && !nickname.isEmpty()) {
            progress += 30;
        }
        if (introduction != null && !introduction.trim().isEmpty()) {
            progress += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            progress += 20;
        }
        // Photos add 5 each, up to six, so 30 at most; together with all three fields that makes
        // 100.
        progress += Math.min(photoCount, 6) * 5;
        return Math.min(progress, 100);
    }

    private String buildNotificationContent(String sourceContent) {
        String content = sourceContent == null ? "" : sourceContent.replace("\n", " ").trim();
        // Newlines become spaces; text over 28 characters keeps 28 and gets "...".
        if (content.length() > 28) {
            return content.substring(0, 28) + "...";
        }
        return content;
    }

    public int getImageGridSpan(int imageCount) {
        // Zero or negative counts also give one column. Two and four images get two columns, and
        // every other count gets three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

}
