/*
 * Stateless display and calculation helpers for profiles, chat and moments: truncating names,
 * relative and calendar-based time labels, tag joining, profile scoring, level progress, zodiac
 * lookup and paging offsets. Each method works only from its arguments, apart from the clock reads
 * in the time formatters. Date strings use the default locale and numeric strings use Locale.US.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryController {

    /**
     * A maxLength of zero or less turns truncation off. Otherwise the first maxLength characters
     * are kept and "..." is appended, so the result can be 3 characters longer than maxLength.
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    protected String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) {  // 1分钟内不展示时间戳
            return "just now";
        } else if (diff < 60 * 60 * 1000) { // 1小时内分钟
            long minutes = diff / (1000 * 60);
            return minutes + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) { // 24小时内
            long hours = diff / (1000 * 60 * 60);
            return hours + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Blank or unparseable input defaults to 1 gift. A parsed zero or negative number is returned
     * as is.
     */
    private int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Whole metres below 1000 and one-decimal kilometres above, so 1500 gives "1.5km".
     */
    protected String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Each part appears only when positive, and the separator only when both do: (170, 60) gives
     * "170cm | 60kg" and (0, 60) gives "60kg".
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder str = new StringBuilder();
        if (height > 0) {
            str.append(height).append("cm");
        }
        if (weight > 0) {
            if (str.length() > 0) {
                str.append(" | ");
            }
            str.append(weight).append("kg");
        }
        return str.toString();
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels append the number, so 3 gives "SVIP3".
     */
    private String getVipLevelName(int VipLevel) {
        if (VipLevel <= 0) return "";  // 0=普通用户 无标签
        if (VipLevel == 1) return "VIP";
        if (VipLevel == 2) return "SVIP";
        if (VipLevel > 2) return "SVIP" + VipLevel;
        return "";
    }

    /**
     * Captures the word after each "#" made of ASCII letters, digits and underscore, keeping
     * duplicates.
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * Non-blank entries are trimmed and joined with ", ". Blank entries are skipped without
     * counting toward the limit of 5.
     */
    private String joinProfileTags(String[] list) {
        if (list == null || list.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        int maxSize = 5; // 限制数量
        for (String item : list) {
            if (item != null && !item.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(", ");
                }
                builder.append(item.trim());
                count++;
                if (count >= maxSize) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive, so exactly 2000 ms and exactly 60000 ms are valid.
        return durationMs >= 2000 && durationMs <= 60000; // 2秒~60秒
    }

    /**
     * Worked example: an avatar and a nickname plus 2 photos score 30 + 20 + 10 = 60.
     */
    protected int calculateProfileCompletion(String avatar, String nickname, String bio, int photoCount) {
        int score = 0;
        // 头像 占30%
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        // 昵称 占20%
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        // 签名 占20%
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // 相册最多计6张，每张加5分，最多30分
        score += Math.min(photoCount, 6) * 5;

        // 最终不超过100分
        return Math.min(score, 100);
    }

    public String formatWealthValue(long coinValue) {
        if (coinValue < 1000) {
            // <1000 直接显示
            return String.valueOf(Math.max(coinValue, 0));
        } else if (coinValue < 1000000) {
            // 1k ~ 999k：保留1位小数后加k
            double k = coinValue / 1000.0;
            // 强制使用点号 不使用本地逗号
            return String.format(Locale.US, "%.1fk", k);
        } else {
            // ≥1M：保留1位小数后加m，比如 1.2m  3.5m
            double m = coinValue / 1000000.0;
            return String.format(Locale.US, "%.1fm", m);
        }
    }

    /**
     * Returns the percentage of the span from levelStart to levelEnd already covered, clamped to 0
     * to 100: current 150 in 100 to 300 gives 50*100/200 = 25. A zero or inverted span counts as
     * complete.
     */
    public int getLevelProgress(long current, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) {
            return 100;
        }
        return (int) Math.max(0L, Math.min(100L, (current - levelStart) * 100L / (levelEnd - levelStart)));
    }

    /**
     * Past one day the label shows the full date without the time.
     */
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Each month holds the sign that begins in that month, and the sign before it until the cutoff
     * day. Month 1 day 10 uses index 0 (Capricorn) and day 25 uses index 1 (Aquarius). In
     * December, from day 22 the index is 12 % 12 = 0, which wraps back to Capricorn.
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // 每月星座分界日，早于分界日属上一星座
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // The signs array starts at Capricorn, so index month - 1 is the sign still running from
        // the previous month and index month is the sign that starts this month.
        return signs[(day < startDays[index] ? index : month) % 12];
    }

    private long getGiftCoinCost(int price, int count) {
        // A negative price is treated as 0 and a count below 1 as 1, so the cost is never
        // negative.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * Adds a "code" parameter with "?" or "&" depending on whether the base already has a query.
     */
    protected String buildShareLink(String baseUrl, String referralCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (referralCode == null || referralCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + referralCode;
    }

    /**
     * Negative inputs are clamped to 0 so the offset never moves backward.
     */
    private int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * A different year shows the full date, even across New Year's Eve, where a post on Dec 31
     * viewed on Jan 1 is not labelled "yesterday". Within the year, same day gives the time and
     * one day back gives "yesterday". Older or future dates give month-day.
     */
    public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * Unlike never takes the count below 0.
     */
    protected int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * The badge caps at "999+" and is empty for zero or negative counts.
     */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

}
