/*
 * Helpers for profile and feed screens that format distance, tags, body info, message and post
 * times and badge counts. They also check phone numbers, nicknames, VIP expiry, voice length and
 * coin balance, and compute level progress, paging offsets and media grid columns. Nothing is
 * stored, so each result depends only on the arguments plus, for time methods, the current clock
 * and default time zone. Numeric text uses Locale.US so decimals always print with '.', while date
 * patterns follow the default locale.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 用户个人中心数据处理管理器
 */
public class FootprintManager {
    /**
     * 格式化距离（米）为可读字符串
     */
    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        // The cast truncates, so 999.9 m shows '999m'; at 1000 and above one decimal is used, e.g.
        // 1530 gives '1.5km'.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    // 拼接用户标签文本
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Null or blank tags are skipped without using one of the 3 slots, and kept tags are
            // trimmed before joining with ', '.
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(", ");
                sb.append(t.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    private int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) return 100;

        long progressExp = currentExp - levelStartExp;
        // Multiplying before dividing keeps precision: 250 in 200..400 gives 50*100/200 = 25; exp
        // below the start goes negative and clamps to 0.
        long percent = (progressExp * 100) / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public String appendImageResizeParam(String url, int width) {
        // Null, empty or non-positive width returns the url as given; otherwise 'p.jpg' with 200
        // gives 'p.jpg?imageView2/2/w/200'.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "imageView2/2/w/" + width;
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 计算分页下一页偏移
     */
    public static int getNextPageOffset(int currentOffset, int limitPerPage) {
        int offset = Math.max(currentOffset, 0);
        // Negative offset or page size counts as 0, so (-5, 20) gives 20.
        return offset + Math.max(limitPerPage, 0);
    }

    /**
     * 构建身体信息
     */
    public static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();

        // 拼接身高信息
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }

        // 拼接体重信息
        if (weightKg > 0) {
            // The separator appears only when both parts exist: (170, 0) gives '170cm' and (170,
            // 60) gives '170cm / 60kg'.
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }

        return builder.toString();
    }

    public static String formatMomentPublishTime(long publishAt) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishAt);

        // A different calendar year always shows the full date, even for a post from a few hours
        // earlier across New Year.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        // Within one year, a difference of 0 shows the clock time and 1 shows 'yesterday'; any
        // other value shows month-day, including a future post, which gives a negative difference.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * 消息类型标签
     */
    protected String getMessageTypeLabel(int msgType) {
        // Unknown codes, including 0, return empty text, so callers can prefix the label
        // unconditionally.
        switch (msgType) {
            case 1: {
                return "[Image]";
            }
            case 2: {
                return "[Voice]";
            }
            case 3: {
                return "[Video]";
            }
            case 4: {
                return "[Gift]";
            }
            case 5: {
                return "[Call]";
            }
            default: {
                return "";
            }
        }
    }

    /**
     * 格式化消息时间
     */
    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 60000) {
            // 1分钟内
            return "just now";
        } else if (diff < 3600000) {
            // 1小时内
            long minutes = diff / 60000;
            return minutes + " min ago";
        } else if (diff < 86400000) {
            // 24小时内
            long hours = diff / 3600000;
            return hours + " h ago";
        } else {
            // 超过24小时，显示日期
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            // Unlike the shorter buckets, older messages show month, day and time but no year.
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 计算个人资料完善度
     */
    private int getInfoCompleteness(String avatar, String nickname, String sign, int tagCount) {
        int completeness = 0;

        // 头像 30%
        if (avatar != null && !avatar.isEmpty()) {
            completeness += 30;
        }

        // 昵称 20%
        if (nickname != null && !nickname.trim().isEmpty()) {
            completeness += 20;
        }

        // 签名 20%
        if (sign != null && !sign.trim().isEmpty()) {
            completeness += 20;
        }

        // 标签 30%（最多6个标签）
        int tagCap = Math.min(tagCount, 6);
        // A negative tagCount makes this negative and lowers the score.
        completeness += tagCap * 5; // 每个标签5%

        // Without negatives the sum is at most 30+20+20+30 = 100, so this cap bounds it at 100.
        return Math.min(completeness, 100);
    }

    /**
     * 昵称合法性校验
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;

        String cleaned = nickname.trim();
        // Length 2-12 after trimming; the regex then allows only ASCII letters, digits and
        // underscore.
        if (cleaned.length() < 2 || cleaned.length() > 12) return false;

        return cleaned.matches("[A-Za-z0-9_]+");
    }

    /**
     * VIP会员过期判定
     */
    private boolean isVipExpired(long expireAt) {
        if (expireAt <= 0) return true; // 没有会员时间，视为过期
        // Expiry exactly equal to now still counts as valid.
        return expireAt < System.currentTimeMillis(); // 过期时间早于当前时间，则过期
    }

    /**
     * 计算下一页分页偏移量
     */
    protected int calculateNextOffset(int currentOffset, int limitCount) {
        int offset = Math.max(currentOffset, 0);
        return offset + Math.max(limitCount, 0);
    }

    private String resolveSexLabel(String rawSex) {
        if ("M".equalsIgnoreCase(rawSex)) return "Male";
        if ("F".equalsIgnoreCase(rawSex)) return "Female";
        return "Unknown";
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String clean = nickname.trim();
        // Accepts 1-20 characters, looser than the 2-12 rule in isValidNickname above.
        if (clean.length() < 1 || clean.length() > 20) return false;
        return clean.matches("[A-Za-z0-9_]+");
    }

    /**
     * 构建徽章显示文案
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Zero or negative hides the badge; 1000 and above shows '999+'.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private static boolean isBalanceEnough(long coinBalance, int singlePrice, int totalCount) {
        // Casting to long before multiplying avoids int overflow: 100000 coins times 100000 gives
        // 10^10, which fits in a long.
        return coinBalance >= (long) singlePrice * totalCount;
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Inclusive range of 2 to 30 seconds.
        return durationMs >= 2000 && durationMs <= 30000;
    }

    protected int calculateGridColumns(int mediaCount) {
        if (mediaCount <= 1) return 1;
        // One item gets 1 column; 2 or 4 get 2 so they fill a 1x2 or 2x2 grid; 3 and 5 or more get
        // 3.
        if (mediaCount == 2 || mediaCount == 4) return 2;
        return 3;
    }

}
