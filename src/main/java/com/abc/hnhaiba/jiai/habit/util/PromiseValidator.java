/*
 * Display and validation helpers for money, charm and wealth values, last-active labels,
 * notification excerpts, share and thumbnail URLs, ages, tags, intimacy levels, remaining VIP
 * days, paging and gift counts. The class has no fields and no method calls another. The
 * time-based methods read the system clock or the default Calendar.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {

    /**
     * 分转元
     */
    public String formatCentToYuan(long cent) {
        // 保留2位小数，例如：1250分 -> 12.50
        String result = String.format(Locale.US, "%.2f", cent / 100.0);
        // 去掉末尾的 .00
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    /**
     * 判断是否可发送问候消息（发送次数未达20次且距上次发送至少30秒）
     */
    public boolean canSendGreeting(long lastSendTime, int sendCount) {
        // The count is checked first, so from 20 sends onward the time does not matter.
        if (sendCount >= 20) return false; // 最多发送20次
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000; // 两次间隔至少30秒
    }

    /**
     * 格式化最后在线时间
     */
    public String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes, so 179,999 ms ago counts as 2 minutes and
        // gives "Online". Hours are truncated as well: 150 minutes gives "Active 2 h ago", and
        // 1440 minutes or more gives "Offline". A future timestamp gives a negative value and
        // shows "Online".
        long diff = (now - lastActiveTime) / (60 * 1000); // 转换为分钟

        if (diff < 3) {
            return "Online";
        } else if (diff < 60) {
            return "Active " + diff + " min ago";
        } else if (diff < 24 * 60) {
            return "Active " + (diff / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     *拼接通知文本（截取前15个字符作为摘要）
     */
    public String buildNotificationContent(String fullReplyText) {
        if (fullReplyText == null) return "";
        // 去除换行符，截取前15个字符用于通知展示
        String cleanText = fullReplyText.replace("\n", " ").trim();
        // The 15-character limit is checked after trimming, so a longer result is its first 15
        // characters plus "...", 18 in all.
        if (cleanText.length() > 15) {
            return cleanText.substring(0, 15) + "...";
        }
        return cleanText;
    }

    /**
     * 计算通话费用（按分钟向上取整）
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinuteCent) {
        if (durationSeconds <= 0 || pricePerMinuteCent <= 0) return 0;
        // Partial minutes round up: 125 s at 30 cents bills 3 minutes, so 90.
        int billableMinutes = (durationSeconds + 59) / 60;
        return (long) billableMinutes * pricePerMinuteCent;
    }

    /**
     * 隐藏手机号中间4位
     */
    private String formatDisplayPhone(String phone) {
        // Null and inputs under 7 characters are returned as they are. Otherwise the first 3 and
        // last 4 characters are kept: "13812345678" gives "138****5678", and the 7-character
        // "1234567" gives "123****4567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 解析VIP等级文本
     */
    private String resolveVipBadge(int vipLevel) {
        // Levels 1 and 2 have fixed names, and higher levels append the number. Zero and negative
        // levels give "".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 提取帖子中的所有话题标签
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 leaves out the "#". Every match is collected in order, duplicates included, and
        // a tag ends at the first character outside ASCII letters, digits and underscore.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化魅力值显示
     */
    protected String formatCharmValue(long value) {
        // Negative values show as "0". Values from 1000 show one decimal with a "k" suffix, and
        // from 1,000,000 with an "m" suffix: 2340 gives "2.3k" and 3,200,000 gives "3.2m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            // 千位以上显示k
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            // 百万以上显示m
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    /**
     * 计算月平均值
     */
    private static String calculateMonthlyAverage(int total, int activeMonths) {
        if (activeMonths <= 0) return "0";
        // The cast to float keeps the fraction: 10 over 4 months gives "2.5".
        float average = (float) total / activeMonths;
        // 保留一位小数输出
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * 拼接图片缩放参数（URL已含?时用&连接）
     */
    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing query string gets "&" and a bare URL gets "?". Null, empty or non-positive
        // width inputs are returned unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    /**
     * 格式化财富值显示（k/m三档显示）
     */
    public String formatWealthValue(long wealthValue) {
        // The tiers are under 1000 as an integer, clamped at 0, then k, then m: 1500 gives "1.5k"
        // and 2,000,000 gives "2.0m".
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            // 千位以上显示k
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        } else {
            // 百万以上显示m
            return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
        }
    }

    /**
     * 构建分享裂变链接
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
        // A missing base gives "" and a missing code gives the base unchanged. The code is
        // appended as given: "page?from=app" with "AB12" gives "page?from=app&inviteCode=AB12".
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "inviteCode=" + inviteCode;
    }

    /**
     * 判断是否为官方账号
     * 官方账号ID匹配时返回true
     */
    protected boolean isOfficialAccount(String accountId) {
        // Both checks are case-sensitive: "System_1" does not match the prefix.
        if (accountId == null || accountId.isEmpty()) return false;
        // 约定平台官方账号ID以 "system_" 开头，或为固定账号
        return accountId.startsWith("system_") || "10000".equals(accountId);
    }

    /**
     * 根据生日计算年龄
     */
    protected int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        // The difference is in calendar years in the default time zone, reduced by one while this
        // year's birthday is still ahead. The result is clamped to 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 还没到生日则减1
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 标签筛选器文本（最多显示5个标签，空时返回空串）
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder tagText = new StringBuilder();
        int showCount = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit of five. Kept
            // tags are trimmed and joined by " | ": ["a", " ", "b"] gives "a | b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (showCount > 0) tagText.append(" | ");
            tagText.append(tag.trim());
            showCount++;
            if (showCount >= 5) break;
        }
        return tagText.toString();
    }

    /**
     * The level is the number of thresholds reached in ascending order, and the loop stops at the
     * first one missed: 9 gives 0, 60 gives 1, 61 gives 2 and 1314 or more gives 5.
     */
    public int getIntimacyLevel(int intimacyValue) {
        // 亲密度等级阈值定义
        int[] levelThresholds = {10, 61, 219, 520, 1314};
        int level = 0;
        for (int threshold : levelThresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 获取VIP剩余天数
     * @param expireTime VIP过期时间
     * @return 剩余天数（不足一天按一天算），0表示已过期
     */
    private int calculateVipLeftDays(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up to whole days: 1 ms left gives 1,
        // exactly 86,400,000 ms gives 1 and one ms more gives 2. The day length is int arithmetic,
        // then widened to long.
        return (int) ((leftMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 计算下一页加载偏移量
     * @param currentOffset 当前偏移量
     * @param pageSize 页大小
     * @return 下一页偏移量
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0: (-10, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 解析礼物数量
     */
    public static int parseGiftCount(String giftCountText) {
        // Null, blank, non-numeric or out-of-range text gives 0. Negative numbers such as "-3" are
        // parsed and returned as they are.
        if (giftCountText == null || giftCountText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
