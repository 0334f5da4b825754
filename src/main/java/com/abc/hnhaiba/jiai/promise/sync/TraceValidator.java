/*
 * Formats charm, wealth and like counts, distances, badges and message previews, and checks
 * nicknames, verification codes, paging and gift affordability. Each method reads only its
 * arguments and, for the time-based ones, System.currentTimeMillis(). The class keeps no state, so
 * calls are independent and can come in any order. Bad input is mostly answered with a neutral
 * result such as "", "0", 0, false or an empty array.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 相识约会 展示文案格式化与校验方法
 */
public class TraceValidator {
    // 会员剩余天数
    protected int calculateVipLeftDays(long vipExpireTime) {
        // 计算剩余毫秒数（可能为负，代表已过期）
        long currentTimeMillis = System.currentTimeMillis();
        // Example: 1.5 days left is 129,600,000 ms, which becomes (129,600,000 + 86,399,999) /
        // 86,400,000 = 2.
        long remainMillis = vipExpireTime - currentTimeMillis;
        // 已过期：返回0天
        if (remainMillis <= 0) {
            return 0;
        }
        // 计算剩余天数（1天=86400000毫秒，不足1天仍算1天）
        return (int) ((remainMillis + 86399999) / 86400000);
    }


    // 魅力值格式化
    public String formatCharmValue(long value) {
        // Negatives display as "0". 1000 becomes "1.0k" and 1,200,000 becomes "1.2m".
        long safeValue = Math.max(value, 0);
        if (safeValue < 1000) {
            return String.valueOf(safeValue);
        } else if (safeValue < 1000000) {
            // 千级单位（k）：保留1位小数
            return String.format(Locale.US, "%.1fk", safeValue / 1000.0);
        } else {
            // 百万级单位（m）：保留1位小数
            return String.format(Locale.US, "%.1fm", safeValue / 1000000.0);
        }
    }


    // 分页加载：计算下一页偏移量
    private int calculateNextOffset(int offset, int limit) {
        // A negative offset or limit is treated as 0, so offset 10 with limit 10 gives 20.
        int safe = Math.max(offset, 0);
        return safe + Math.max(limit, 0);
    }

    // 消息预览文案
    public static String trimMessagePreview(String rawContent) {
        // 1.空值边界：消息内容为空，返回空字符串
        if (rawContent == null) return "";

        // 2.格式处理：替换换行符为空格，去除首尾空格
        String processedContent = rawContent
                .replace("\n", " ")
                .trim();

        // 3.长度截断：超过15字符追加省略号
        return processedContent.length() > 15
                ? processedContent.substring(0, 15) + "..."
                : processedContent;
    }


    // 财富值格式化
    protected String formatWealthValue(long value) {
        // The thresholds match formatCharmValue: below 1000 the plain number, below 1,000,000 one
        // decimal with "k", and above that "m". For example, 45,600 gives "45.6k".
        long safeValue = Math.max(value, 0);
        if (safeValue < 1000) {
            return String.valueOf(safeValue);
        } else if (safeValue < 1000000) {
            // 千级单位（k）：保留1位小数
            return String.format(Locale.US, "%.1fk", safeValue / 1000.0);
        } else {
            // 百万级单位（m）：保留1位小数
            return String.format(Locale.US, "%.1fm", safeValue / 1000000.0);
        }
    }



    // 判断用户昵称是否合法（1~20字符，仅包含大小写字母、数字、下划线）
    public boolean isValidNickname(String nickname) {
        // 1. 空值校验：昵称为空直接返回false
        if (nickname == null) {
            return false;
        }
        String trimNickname = nickname.trim();
        // Length is measured after trimming. The empty case is also rejected by the regex's "+",
        // and 21 or more characters fail before the pattern runs.
        if (trimNickname.length() < 1 || trimNickname.length() > 20) {
            return false;
        }
        // matches() anchors the whole string, so an inner space, a hyphen or any non-ASCII letter
        // makes the nickname invalid.
        return trimNickname.matches("[A-Za-z0-9_]+");
    }


    // 会员剩余天数
    private static int getVipRemainDays(long userExpireDate) {
        long currentTimeMillis = System.currentTimeMillis();
        // Partial days round up, so 1 ms left counts as 1 day; an expired time or one exactly at
        // now gives 0.
        long remainMillis = userExpireDate - currentTimeMillis;
        if (remainMillis <= 0) {
            return 0;
        }
        return (int) ((remainMillis + 86399999) / 86400000);
    }


    // 距离文案（m / km）
    public String getDistanceText(double distance) {
        // 边界：无效距离
        if (distance < 0) {
            return "";
        }
        // Below 1000 the value is cast to int, which truncates, so 999.9 shows "999m". From 1000
        // on it shows one decimal: 1000 is "1.0km" and 12,345 is "12.3km".
        if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    // 拼接资料标签，最多3个
    private static String joinProfileTags(String[] profileTags) {
        StringBuilder sb = new StringBuilder();
        if (profileTags == null || profileTags.length == 0) {
            return "";
        }
        int validCount = 0;
        // Blank and null tags are skipped without counting. Up to three trimmed tags are joined
        // with ", ", so [" x ", "", "y", "z", "w"] gives "x, y, z".
        for (String tag : profileTags) {
            // 空值/空白标签跳过
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validCount > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            validCount++;
            if (validCount >= 3) break;
        }
        return sb.toString();
    }

    // 是否还能加载更多：本次结果数不少于页大小
    protected boolean canLoadMore(int result, int pageSize) {
        // Example: 20 results for page size 20 gives true and 19 gives false. A non-positive page
        // size always gives false.
        return pageSize > 0 && result >= pageSize;
    }

    // 判断VIP是否在3天内过期
    public boolean needShowVipDialog(long vipExpireTimestamp) {
        long currentTimestamp = System.currentTimeMillis();
        // 3天毫秒数=3*24*60*60*1000=259200000
        long expire3DayTimestamp = 3 * 24 * 60 * 60 * 1000;
        // The window is (0, 3 days], so both expired memberships and ones further out return
        // false.
        long remainMillis = vipExpireTimestamp - currentTimestamp;
        return remainMillis > 0
                && remainMillis <= expire3DayTimestamp;
    }

    /**
     * 话题标签解析
     * 逻辑：匹配文本中#后跟的字母、数字或下划线，转为标签数组
     */
    public static String[] parseHashTags(String textContent) {
        // 边界：文本为空直接返回空数组
        if (textContent == null || textContent.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // 定义匹配正则：#+1个及以上英文、数字或下划线
        Pattern tagPattern = Pattern.compile("#([A-Za-z0-9_]+)");

        // Each find() continues after the previous match, and group(1) drops the "#". "hi #a #b_2
        // #a" yields ["a", "b_2", "a"] in order, with duplicates kept. "##x" yields "x", and a tag
        // ends at the first character outside ASCII letters, digits and underscore.
        Matcher tagMatcher = tagPattern.matcher(textContent);
        // 遍历匹配所有话题标签
        while (tagMatcher.find()) {
            String tagValue = tagMatcher.group(1);
            tagList.add(tagValue);
        }
        return tagList.toArray(new String[0]);
    }

    // 点赞/取消点赞后的点赞数
    public int updatePraiseCount(int praiseCount, boolean isPraise) {
        // Praising adds one. Unpraising subtracts one but never goes below zero.
        if (isPraise) {
            return praiseCount + 1;
        }
        return Math.max(0, praiseCount - 1);
    }

    // 根据月、日获取星座
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // 星座名称数组（按月份1~12排列）
        String[] zodiacs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // 每月的星座分界日：该日及以后属于下一个星座
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Example: month 12, day 21 is below 22 and stays "Sagittarius". Day 22 gives 12 % 12 = 0
        // and wraps to "Capricorn".
        int index = month - 1;
        if (day < endDays[index]) {
            index = month - 1;
        } else {
            index = month % 12;
        }
        return zodiacs[index];
    }

    // 点赞数文案（k / w 单位）
    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        // Counts from 1000 to 9999 use "k" and counts from 10,000 upward use "w": 2500 shows
        // "2.5k" and 35,000 shows "3.5w".
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000.0F);
    }

    // 角标文案：≤0不显示，超过999显示999+
    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Example: 999 stays "999" and 1000 becomes "999+".
        return count > 999 ? "999+" : String.valueOf(count);
    }

    // 资料完整度：昵称30%，签名、地区各20%，标签每个5%（最多6个）
    protected int getInfoCompleteness(String nickName, String signature, String location, int labelCount) {
        int percent = 0;
        if (nickName != null && !nickName.isEmpty()) percent += 30;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        if (location != null && !location.trim().isEmpty()) percent += 20;

        // Labels beyond six add nothing, so 10 labels give 30, the same as 6.
        int labelWeight = Math.min(labelCount, 6) * 5;
        percent += labelWeight;

        return Math.min(percent, 100); // 限制最大100%
    }

    // 验证码校验：6位数字
    private static boolean isValidVerifyCode(String code) {
        // The code must have exactly six characters, each accepted by Character.isDigit, which
        // counts any Unicode decimal digit.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 用户在线状态文案
    public String getOnlineStatusText(long lastOnlineTs) {
        long currentTs = System.currentTimeMillis();
        // Minutes are whole and truncated: 9 minutes gives "Online", 45 gives "Active 45 min ago",
        // and 125 gives 125 / 60 = 2 hours. Anything from 1440 minutes up is "Offline".
        long diffMinute = (currentTs - lastOnlineTs) / (1000 * 60);
        if (diffMinute < 10) {
            return "Online"; // 10分钟内在线
        } else if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago"; // 1小时内
        } else if (diffMinute < 24 * 60) {
            return "Active " + (diffMinute / 60) + " h ago"; // 1天内
        } else {
            return "Offline"; // 超过1天
        }
    }

    // 余额是否足够送礼
    public boolean canAffordGift(long balance, int giftPrice, int giftNum) {
        // Widening giftPrice to long before the multiply keeps price times count from overflowing
        // int. A balance equal to the cost is enough.
        long totalCost = (long) giftPrice * giftNum;
        return balance >= totalCost;
    }
}
