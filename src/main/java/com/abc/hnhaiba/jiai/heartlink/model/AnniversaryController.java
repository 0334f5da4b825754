/*
 * Stateless helpers for chat and profile display: message-type labels, discounts, badges, zodiac
 * signs, abbreviated numbers, nickname and phone checks, hashtag extraction, share links,
 * durations, distances and message digests. There are no fields, and each method uses only its
 * arguments; canSendGreeting also reads the system clock. No method calls another.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户交互与统计展示相关的工具
 */
public class AnniversaryController {

    /**
     * 聊天消息摘要格式化：
     * 根据消息类型，返回图片、语音、视频、礼物或通话标签
     */
    private String getMessageTypeLabel(int type) {
        // Type codes 1 to 5 map to bracketed labels, and every other code gives an empty string.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 计算折扣后支付金额：
     * 根据原价和折扣比例（0 到 100）计算最终价格
     */
    private static int calculateDiscountPrice(int originPrice, int discount) {
        // The discount is clamped to 0..100 percent, and integer division truncates: 199 at 85
        // gives 16915 / 100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    /**
     * 角标数字文本：
     * 大于 99 显示 "99+"，小于等于 0 返回空
     */
    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 解析 VIP 徽标：
     * 1 为 VIP，2 为 SVIP，更高等级为 SVIP 加等级数字
     */
    public static String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        // Levels above 2 carry their number, so 3 gives "SVIP3". Zero and negative levels give an
        // empty string.
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * 计算用户星座：
     * 依据用户出生月份和日期，匹配返回对应的星座名字
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // cutOffDays[m - 1] is the first day of month m that belongs to the next sign in the list.
        int[] cutOffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // January 10 is below 20, giving index 0, "Capricorn". January 20 gives index 1,
        // "Aquarius". December 25 gives index 12, which the modulo wraps back to "Capricorn". Day
        // is not checked against the month length.
        int index = day < cutOffDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 格式化聊天魅力 / 财富展示：
     * 对大于 1000 和大于 1000000 的数字进行简写转换 (如 12.5k)
     */
    private String formatCharmValue(long value) {
        if (value < 1000) {
            // Negative values are clamped to "0"; 12500 gives "12.5k".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    /**
     * 校验打招呼频率限制
     */
    private static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // 每日上限为 10 条
        if (todayCount >= 10) {
            return false;
        }

        // The count is checked first. A message sent 9 s ago gives 9000, which is under 10000, so
        // the result is false.
        long interval = System.currentTimeMillis() - lastSendTime;
        // 10秒内不能连续打招呼
        return interval >= 10000;
    }

    /**
     * 校验昵称格式是否合格：
     * 仅限 2 到 12 位，允许英文、数字与下划线
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String pureNick = nickname.trim();
        // Trimming comes first, so " ab " passes as "ab". Non-Latin letters, spaces inside the
        // name and hyphens all fail the pattern.
        return pureNick.length() >= 2 && pureNick.length() <= 12 && pureNick.matches("[A-Za-z0-9_]+");
    }

    /**
     * 手机号脱敏处理：
     * 保留前三位与后四位，中间替换为星号
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // 13800000000 gives "138****0000". Null and strings shorter than 7 are returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 从动态内容提取话题标签：
     * 使用正则表达式解析 # 号后紧跟的英文、数字与下划线
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // 正则匹配 # 号
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 昵称字符截断：
     * 超过配置长度后追加省略号
     */
    public String ellipsizeNickname(String originName, int limitCount) {
        if (originName == null) {
            return "";
        }
        // A limit of zero or less means no truncation. "Alexander" with limit 4 gives "Alex...",
        // so the result is three characters longer than the limit.
        if (limitCount <= 0 || originName.length() <= limitCount) {
            return originName;
        }
        return originName.substring(0, limitCount) + "...";
    }

    /**
     * 礼物支付支出长整型累加
     */
    public long calculateGiftTotal(int singlePrice, int buyCount) {
        // 转为 long 防止数值溢出
        return (long) Math.max(singlePrice, 0) * Math.max(buyCount, 1);
    }

    /**
     * 解析用户性别：
     * 转换脏数据为明确性别
     */
    public static String resolveSexLabel(String genderRaw) {
        // The constant is the receiver, so a null argument gives "Unknown".
        if ("M".equalsIgnoreCase(genderRaw)) return "Male";
        if ("F".equalsIgnoreCase(genderRaw)) return "Female";
        return "Unknown";
    }

    /**
     * 构造分享链接：
     * 拼接来源参数后返回完整地址
     */
    protected String buildShareLink(String linkUrl, String typeCode) {
        if (linkUrl == null || linkUrl.isEmpty()) {
            return "";
        }
        if (typeCode == null || typeCode.isEmpty()) {
            return linkUrl;
        }
        // "page" gives "page?from=x", while "page?a=1" gives "page?a=1&from=x". An empty typeCode
        // leaves the link untouched.
        String connector = linkUrl.contains("?") ? "&" : "?";
        return linkUrl + connector + "from=" + typeCode;
    }

    /**
     * 检查朋友圈发布内容：
     * 文字和图片至少有一项，且文字长度不能超过 140 字
     */
    private boolean isMomentContentValid(String text, int imageCount) {
        // Null counts as empty. Text alone passes up to 140 trimmed characters, and image-only
        // posts need at least one image.
        String content = text == null ? "" : text.trim();
        boolean isTextEmpty = content.isEmpty();
        if (isTextEmpty) {
            return imageCount > 0;
        }
        // 发圈字数不能大于 140 字
        return content.length() <= 140;
    }

    /**
     * 校验手机号：
     * 以 1 开头、第二位为 3 到 9 的 11 位数字
     */
    protected boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        // The whole string must match, so "13800000000" passes and a second digit of 0, 1 or 2
        // fails.
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化语音时长：
     * 超过一小时显示 H:mm:ss，否则显示 mm:ss
     */
    private static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        // 3725 s gives "1:02:05", and 125 s gives "02:05"; negative input shows "00:00".
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, secs);
        }
    }

    /**
     * 距离文本格式化
     */
    public String getDistanceText(double distance) {
        if (distance < 0) return "";
        // The integer cast truncates: 999.9 gives "999m" and 1234 gives "1.2km".
        return distance < 1000 ? (int) distance + "m" : String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * 最后一条消息摘要：
     * 换行替换为空格，超过 19 个字则截取并补上省略号
     */
    private static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a two-line message stays on one line. A
        // 25-character result keeps its first 19 characters plus "...".
        String pureContent = content.replace("\n", " ").trim();
        return pureContent.length() > 19 ? pureContent.substring(0, 19) + "..." : pureContent;
    }

    /**
     * 判断是否还有更多数据：
     * 本次加载条数不少于每页条数时认为还有更多
     */
    private boolean hasMoreData(int loadedCount, int pageSize) {
        // A full page means more may follow; a page size of 0 always gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
