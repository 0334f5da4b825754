/*
 * Helpers for message timestamps, VIP renewal and days left, profile completeness, greeting
 * limits, text previews and tag lists, counts, durations and distances, hashtag extraction and
 * balance checks. The class keeps no state, and no method calls another. Clock-based methods read
 * System.currentTimeMillis on every call, and date text uses the device's default locale and time
 * zone.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 足迹相关业务管理器
 */
public class FootprintManager {

    protected boolean needShowMessageTime(long preMessageTs, long currentTs) {
        // A non-positive previous timestamp means there is none, so the time is shown. Otherwise
        // the time is shown only for gaps over 10 minutes, in either direction.
        if (preMessageTs <= 0) return true;
        return Math.abs(currentTs - preMessageTs) > 10 * 60 * 1000L;
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", meters / 1000);
        }
    }

    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long timeLeft = vipExpireTime - System.currentTimeMillis();
        // True only when the expiry is in the future and no more than 3 days (259 200 000 ms)
        // away.
        return timeLeft > 0 && timeLeft <= 3 * 24 * 60 * 60 * 1000L;
    }

    protected int getInfoCompleteness(String nickname, String age, String height, int avatarCount) {
        int score = 0;
        // Scores 30 for a nickname, 20 each for a non-blank age and height, and 5 per avatar up to
        // six. The nickname is not trimmed, so spaces alone still score.
        score += (nickname != null && !nickname.isEmpty()) ? 30 : 0;
        score += (age != null && !age.trim().isEmpty()) ? 20 : 0;
        score += (height != null && !height.trim().isEmpty()) ? 20 : 0;
        score += Math.min(avatarCount, 6) * 5;
        // The highest possible score is 70 + 30 = 100.
        return Math.min(score, 100);
    }

    public boolean checkMobileNumber(String phoneNum) {
        return phoneNum != null && phoneNum.matches("1[3-9]\\d{9}");
    }

    protected boolean canSendGreeting(long lastGreetTime, int todayGreetCnt) {
        // The daily cap of 10 is checked first, then a gap of 60 s since the last greeting.
        if (todayGreetCnt >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    public static int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        final long dayMillis = 24 * 60 * 60 * 1000L;
        // Ceiling division by one day: 25 h left gives 2 days.
        return (int) ((left + dayMillis - 1) / dayMillis);
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Parts with non-positive values are skipped, and ", " joins only two present parts: 170
        // and 60 give "170cm, 60kg".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public String formatWealthValue(long wealthValue) {
        // Below 1000 the value is printed with negatives shown as 0. From 1000 to 999 999 it uses
        // k, and above that m, each with one decimal.
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000D);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1_000_000D);
    }

    public static String buildNotificationContent(String originContent) {
        if (originContent == null) return "";
        String formatted = originContent.replace("\n", " ").trim();
        // Newlines become spaces. Trimmed text longer than 19 chars is cut to 19 and "..." is
        // added.
        int maxLength = 19;
        if (formatted.length() <= maxLength) return formatted;
        return formatted.substring(0, maxLength) + "...";
    }

    public String trimMessagePreview(String rawText) {
        if (rawText == null) {
            return "";
        }
        String condensed = rawText.replace("\n", " ").trim();
        // Message previews use the same steps with a 26-char limit. Only \n is replaced with a
        // space.
        int palceLen = 26;
        if (condensed.length() <= palceLen) {
            return condensed;
        }
        return condensed.substring(0, palceLen) + "...";
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        // Null and blank tags are skipped and are not counted. At most five trimmed tags are
        // joined with " / ", so {" a ", "", "b"} gives "a / b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            validCount++;
            if (validCount >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    public static String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // Formatted in the device's default time zone and locale. Non-positive times return an
        // empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(vipExpireTime));
    }

    public String getMessageTypeLabel(int msgType) {
        // Codes 1–5 give bracketed labels. 0 and any unknown code give an empty string.
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            case 0:
            default:
                return "";
        }
    }

    protected boolean checkPostContent(String content, int imgCount) {
        // Blank text is allowed only with at least one image. Other text is allowed up to 200
        // trimmed characters.
        int textLength = content == null ? 0 : content.trim().length();
        if (textLength == 0) {
            return imgCount > 0;
        }
        return textLength <= 200;
    }

    private static String resolveVipBadge(int vipLevel) {
        // Level 1 is VIP and level 2 is SVIP; higher levels add the number, so 3 gives "SVIP3". 0
        // or less gives no badge.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String formatVoiceDuration(int durationSec) {
        // Example: 59 gives "00:59", and 3600 gives "1:00:00". Minutes past 59 roll into the hour
        // field.
        int sec = Math.max(durationSec, 0);
        int hour = sec / 3600;
        int minute = (sec % 3600) / 60;
        int second = sec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the letters, digits and underscores after each #, stopping at the first other
        // character. Repeated tags are kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean canAffordGift(long coinBalance, int unitPrice, int count) {
        // The long multiplication keeps unitPrice × count from overflowing int.
        return coinBalance >= ((long) unitPrice * count);
    }

    private boolean isBalanceEnough(long coinBalance, int unitPrice, int count) {
        return coinBalance >= ((long) unitPrice * count);
    }
}
