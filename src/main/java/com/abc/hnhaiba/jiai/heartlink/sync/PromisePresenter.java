/*
 * Turns raw values into display text and simple decisions: message labels, zodiac signs, badge and
 * praise counts, tag lists, hashtags, nicknames, paging offsets and age. The class has no fields,
 * and no method calls another, so each call is independent. Inputs are clamped or defaulted rather
 * than rejected: null strings give "", bad numbers give 0, and negative counts give empty text.
 * The age and publish-time methods read the current Calendar, so their results depend on the
 * device clock and time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromisePresenter {

    /**
     * 获取会话类型文本描述
     */
    protected String getMessageTypeLabel(int messageType) {
        // Only types 1 to 5 get a label; every other value gives "".
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 计算礼物总金币消耗
     */
    public long getGiftCoinCost(int giftCost, int quantity) {
        // A negative cost clamps to 0 and a quantity below 1 counts as 1, so (10, 0) gives 10. The
        // product of two int-range values always fits in a long.
        long safeCost = Math.max(giftCost, 0);
        int safeQty = Math.max(quantity, 1);
        return safeCost * safeQty;
    }

    /**
     * 根据月份和日期计算星座
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // cutoffs[i] is the first day of month i+1 that belongs to the next sign, and signs[i] is
        // the sign a month starts in. So March 10 gives Pisces, and March 25 (25 ≥ 21) moves to
        // index 3, Aries. The day is not range-checked.
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = month - 1;
        if (day >= cutoffs[signIndex]) {
            // month % 12 wraps December onto index 0, so December 22 gives Capricorn.
            signIndex = (month) % 12;
        }
        return signs[signIndex];
    }

    /**
     * 手机号码格式校验
     */
    private boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // matches() needs the whole string: a 1, a digit from 3 to 9, then nine more digits, 11 in
        // all. Spaces or any prefix fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化财富值显示
     */
    private String formatWealthValue(long coin) {
        if (coin < 1000) {
            // Negative values show as "0"; above 999 the value is scaled to one decimal with a k
            // or m suffix.
            return String.valueOf(Math.max(coin, 0));
        } else if (coin < 1000000) {
            return String.format(Locale.US, "%.1fk", coin / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", coin / 1000000.0);
        }
    }

    /**
     * 缩略消息预览文本
     */
    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Newlines become spaces, and text over 28 chars is cut to 28 with "..." added.
        if (clean.length() > 28) {
            return clean.substring(0, 28) + "...";
        }
        return clean;
    }

    /**
     * 获取未读消息数文本
     */
    private static String getUnreadBadgeText(int unreadCount) {
        // Zero or negative counts show no badge, and anything above 99 shows "99+".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 获取标签展示文本
     */
    public static String joinProfileTags(String[] tags) {
        // Joins up to four trimmed, non-blank tags with ", ". Null and blank entries are skipped
        // and don't count toward the four.
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(", ");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * 从文本中提取所有话题标签
     */
    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscores after '#' are captured, so "#hello-world"
        // yields "hello". Duplicates are kept in order of appearance.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 限制昵称显示长度
     */
    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of 0 or less turns truncation off. The "..." comes after maxLen chars, so the
        // result can be maxLen + 3 long.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * 计算下一页加载偏移量
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs clamp to 0, so (20, 10) gives 30 and (-5, 10) gives 10.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    /**
     * 解析安全的整数值
     */
    public int parseSafeInt(String input) {
        // Trims before parsing. Blank, non-numeric or out-of-range text gives 0.
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 判断是否还有更多数据可加载
     */
    private boolean hasMoreData(int currentSize, int totalCount) {
        // A zero or negative total always gives false.
        if (totalCount <= 0) return false;
        return currentSize < totalCount;
    }

    /**
     * 检查余额是否足以支付礼物
     */
    private boolean isBalanceEnough(long userCoin, int giftPrice, int giftCount) {
        // The long cast happens before multiplying so price × count cannot overflow int.
        return userCoin >= (long) giftPrice * giftCount;
    }

    /**
     * 根据图片数量计算宫格列数
     */
    protected int getImageGridSpan(int imageCount) {
        // 0 or 1 images use one column, 2 or 4 form a two-column grid, and 3 or 5 and above use
        // three columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 获取点赞数文本
     */
    private String getPraiseText(int praiseCount) {
        // Float division with one decimal: 1500 gives "1.5k", and 25 000, divided by 10 000, gives
        // "2.5w".
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
        }
    }

    /**
     * 判断是否可以加载更多
     */
    protected boolean canLoadMore(int currentPage, int pageSize) {
        // True once currentPage reaches pageSize; a non-positive pageSize gives false.
        if (pageSize <= 0) return false;
        return currentPage >= pageSize;
    }

    /**
     * 根据消息类型返回预览文本
     */
    private static String resolveMessageDigest(int messageType) {
        // Only types 1 to 5 get a label; others give "".
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 根据生日计算年龄
     */
    public int calculateAge(long birthTimestamp) {
        // A zero or negative timestamp returns 0 before any date math.
        if (birthTimestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's birthday, compared by month and day, has not come yet.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth date later this year or in the future makes age negative, and the result is
        // clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 格式化动态发布时间
     */
    public static String formatMomentPublishTime(long publishTime) {
        // An earlier year shows "yyyy-MM-dd", the same day shows "HH:mm", one day-of-year back
        // shows "yesterday", and anything else shows "MM-dd".
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(publishTime);

        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

}
