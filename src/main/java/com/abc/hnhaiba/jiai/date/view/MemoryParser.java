/*
 * Parsing and formatting helpers for profile and chat views. They cover hashtag extraction,
 * nickname and post validation, zodiac lookup by date, levels from threshold tables, relative chat
 * times, compact charm numbers, tag joining and integer parsing with a default. The class has no
 * fields and no method calls another. Methods that look at time read System.currentTimeMillis on
 * each call and take times in epoch milliseconds.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析类 MemoryParser
 */
public class MemoryParser {

    // 话题标签提取
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A tag ends at the first character outside A–Z, a–z, 0–9 and underscore, so "#tag!"
        // yields "tag" and a lone "#" yields nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String text = nickname.trim();
        // The nickname is trimmed first; what remains must be 1–12 ASCII letters, digits or
        // underscores, so "ab cd" fails.
        return text.length() >= 1 && text.length() <= 12 && text.matches("[A-Za-z0-9_]+");
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        // daysArr holds, for each month, the first day assigned to the next sign. Because the
        // names start at Capricorn, index month-1 is the sign in force at the start of that month.
        int[] daysArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] constellationArr = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Example: March 25 is not below 21, so index 3 gives Aries. December 25 gives index 12,
        // which the modulo wraps to Capricorn. The day itself is not range-checked.
        int index = day < daysArr[month - 1] ? month - 1 : month;
        return constellationArr[index % 12];
    }

    public boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        // Empty text passes only with images; otherwise the trimmed text may be up to 300
        // characters.
        if (safeContent.isEmpty()) return imageCount > 0;
        return safeContent.length() <= 300;
    }

    // 等级进度百分比
    private int getLevelProgress(long beanCount, long minVal, long maxVal) {
        if (maxVal <= minVal) return 100;
        // An empty or inverted range returns 100; other results are clamped to 0–100.
        long progress = (beanCount - minVal) * 100 / (maxVal - minVal);
        return (int) Math.max(0, Math.min(100, progress));
    }


    private String formatPriceText(long priceCent) {
        double yuan = priceCent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    // 是否展示时间分割线（5分钟间隔）
    private static boolean shouldShowTimeDivider(long lastMsgTime, long currentTime) {
        if (lastMsgTime <= 0) return true;
        // Math.abs makes the argument order irrelevant. A divider shows when there is no previous
        // message or the gap exceeds five minutes.
        return Math.abs(currentTime - lastMsgTime) > 5 * 60 * 1000;
    }

    // 亲密度等级计算
    private int getIntimacyLevel(int intimacy) {
        // The thresholds ascend, so counting stops at the first one not reached. Intimacy 300
        // reaches 10, 84 and 263 but not 520, giving level 3; anything below 10 gives 0.
        int[] thresholds = {10, 84, 263, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    // 会话列表时间格式
    public String getChatTimeLabel(long msgTime) {
        long now = System.currentTimeMillis();
        long diff = now - msgTime;
        // A future msgTime makes diff negative and also shows "just now". Integer division floors,
        // so 90 minutes gives "1 h ago". Anything a day or older is shown as a date in the default
        // locale and time zone.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(msgTime));
    }

    // VIP等级解析
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 通话扣费计算（分钟向上取整）
     *
     * @param second      通话时长（秒）
     * @param minutePrice 每分钟单价
     * @return 扣费总金额
     */
    private static long calculateCallCost(int second, int minutePrice) {
        if (second <= 0 || minutePrice <= 0) return 0L;
        // 61 seconds round up to 2 minutes; the long cast avoids int overflow.
        int minute = (second + 59) / 60;
        return (long) minute * minutePrice;
    }

    private String formatCharmValue(long allCharm) {
        // Negative values show "0". Example: 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (allCharm < 1000) return String.valueOf(Math.max(allCharm, 0));
        if (allCharm < 1000000) {
            double k = allCharm / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = allCharm / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    public static String buildUserTagText(String[] userTags) {
        if (userTags == null || userTags.length == 0) return "";
        StringBuilder text = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            // Null and blank tags are skipped without being counted, and at most three are joined:
            // ["a", " ", "b", "c", "d"] gives "a / b / c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                text.append(" / ");
            }
            text.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return text.toString();
    }


    // 消息未读数显示
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static String getAveragePerMonth(int totalCount, int monthCount) {
        // A zero or negative month count returns "0" instead of dividing; 10 over 4 gives "2.5".
        if (monthCount <= 0) return "0";
        float avg = (float) totalCount / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    // 礼物数量解析
    private int parseGiftCount(String text) {
        // Blank or non-numeric input, including numbers beyond int range, defaults to 1.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // 亲密等级
    protected int resolveClosenessLevel(int closeness) {
        // Uses the same counting rule as getIntimacyLevel with its own table: 100 reaches 10 and
        // 93 but not 220, giving 2.
        int[] levels = {10, 93, 220, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (closeness >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }


    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out, and the comma appears only when both are
        // present: (170, 0) gives "170cm" and (170, 60) gives "170cm, 60kg".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }


    // 礼物余额足够判断
    protected boolean canAffordGift(long myCent, int price, int num) {
        return myCent >= (long) price * num;
    }

    protected boolean hasMoreData(int pageSize, int offset) {
        // True only when offset is positive and pageSize is at least offset: (20, 20) gives true
        // and (10, 20) gives false.
        if (offset <= 0) return false;
        return pageSize >= offset;
    }

}
