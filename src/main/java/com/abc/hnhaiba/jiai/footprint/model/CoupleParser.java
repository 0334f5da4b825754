/*
 * Helpers for the other user's profile and the chat list: they build message digests, tag and body
 * text, check nicknames, look up star signs, and format count and time labels, image URL
 * parameters and paging checks. There are no fields, so the methods share no state. Several
 * compare against the system clock on each call, so repeated calls can give different answers.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * CoupleParser
 * 对方资料解析辅助类
 */
public class CoupleParser {
    /**
     * 消息类型转为缩略文案。
     */
    private static String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 把标签数组拼接成展示文本。
     */
    private String buildUserTagText(String[] tags) {
        // Null and blank tags are skipped without counting, and up to 5 trimmed tags are joined
        // with " / ".
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int rendered = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (rendered > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            rendered++;
            if (rendered >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 判断是否需要提示 VIP 即将到期。
     */
    public static boolean needShowVipDialog(long expireMs) {
        long now = System.currentTimeMillis();
        long diff = expireMs - now;
        // True only for an expiry still in the future and at most 24 h away.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    /**
     * 校验昵称合法性，2-16 位字母、数字、下划线。
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length counts after trimming and must be 2 to 16 chars.
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 判断当前是否允许再次打招呼。
     */
    public static boolean canSendGreeting(long lastSendTimeMs, int todayGreetingCount) {
        // The daily cap of 20 is checked before the 10 s cooldown.
        if (todayGreetingCount >= 20) {
            return false;
        }
        if (System.currentTimeMillis() - lastSendTimeMs < 10000) {
            return false;
        }
        return true;
    }

    /**
     * 根据月日返回星座名称。
     */
    public static String getConstellation(int month, int day) {
        // Only the month is validated; the day is not range-checked.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // The sign at index month-1 covers days before that month's cutoff, and from the cutoff on
        // the next sign applies. March 20 gives "Pisces" and March 21 gives "Aries" (cutoff 21).
        // December 22 wraps to index 12 % 12 = 0, "Capricorn".
        if (day >= cutoffs[index]) {
            index = month % 12;
        }
        return names[index];
    }

    /**
     * 将用户等级文本转为整数。
     */
    public int parseUserLevel(String levelText) {
        // Null, blank or non-numeric text gives level 0.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 按最大长度裁剪昵称并追加省略号。
     */
    private String ellipsizeNickname(String nickname, int limit) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit turns truncation off, and a cut result is limit chars plus "...".
        if (limit <= 0 || nickname.length() <= limit) {
            return nickname;
        }
        return nickname.substring(0, limit) + "...";
    }

    /**
     * 构建身高和体重拼装展示文本。
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when both parts are present: 170 and 60 give "170cm |
            // 60kg", 0 and 60 give "60kg", and both non-positive give "".
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 判断是否需要在消息列表插入时间分隔条。
     */
    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // A first message (lastTime 0 or less) always gets a divider. Otherwise the gap must
        // exceed 5 minutes in either direction.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    /**
     * 格式化评论数显示。
     */
    public static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            // Non-positive counts show "0" rather than being hidden.
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            // Example: 1500 gives "1.5k" and 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * 拼接 OSS 图片缩放参数。
     */
    private static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        // Example: "a.jpg" with width 300 gives "a.jpg?x-oss-process=image/resize,w_300". Null or
        // empty URLs and non-positive widths are returned unchanged.
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 判断消息是否仍可撤回，默认 3 分钟内。
     */
    public static boolean isMessageRecallable(long sendTimeMs) {
        if (sendTimeMs <= 0) {
            return false;
        }
        long currentTimeMs = System.currentTimeMillis();
        // The window includes exactly 180000 ms, and a future send time also counts as recallable.
        return (currentTimeMs - sendTimeMs) <= 3 * 60 * 1000L;
    }

    /**
     * 把发送时间转换成列表中的人性化时间标签。
     */
    private String getChatTimeLabel(long timestampMs) {
        long nowMs = System.currentTimeMillis();
        long diff = nowMs - timestampMs;
        // Future timestamps give a negative diff and show as "just now". Integer division floors
        // the minutes and hours.
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // Messages 24 h or older show month, day and time without the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestampMs));
    }

    /**
     * 将数量文本转为整数，非法值默认为 1。
     */
    public static int parseSafeInt(String text) {
        // Unparseable or blank text defaults to 1, but "0" and negative numbers pass through as
        // parsed.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * 格式化发布时间文本，今年和跨年分别显示不同格式。
     */
    public String getPostTimeText(long postTimeMs) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTimeMs);
        // The year is compared first, so any post from a different year shows a full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        // A difference of 0 shows the time, 1 shows "yesterday", and anything else, including
        // negative values for future dates, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(target.getTime());
    }

    /**
     * 生成稳定的私聊会话 ID。
     */
    public static String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Ids are ordered lexicographically and joined with ':', so both argument orders give the
        // same id.
        return userId1.compareTo(userId2) < 0
                ? userId1 + ":" + userId2
                : userId2 + ":" + userId1;
    }

    /**
     * 是否还能加载更多数据。
     */
    public static boolean canLoadMore(int loadedCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        // True only while loadedCount is still below totalCount. Non-positive totals return false, and
        // hasMoreData below applies the same test.
        return loadedCount < totalCount;
    }

    /**
     * 是否还有更多数据。
     */
    public static boolean hasMoreData(int loadedCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }

    /**
     * 判断当前余额是否足够支付本次消费。
     */
    public boolean isBalanceEnough(long currentBalance, int unitCost, int total) {
        // Cost is computed in long to avoid int overflow. A total of 0 passes for any non-negative
        // balance, and negative inputs lower the required cost.
        return currentBalance >= (long) unitCost * total;
    }
}
