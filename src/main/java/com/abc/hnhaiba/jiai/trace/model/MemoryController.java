/*
 * Stateless display and rule helpers for a dating app: paging offsets, zodiac signs, VIP labels,
 * nickname and voice checks, greeting cooldown, image URLs, hashtags, digests and number text. No
 * fields are shared, so results depend only on the arguments and, for a few methods, the system
 * clock. Calls can come in any order.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 约会记忆控制层：
 * - 分页计算
 * - 星座计算
 * - VIP 等级文案
 * - 昵称校验
 * - 打招呼冷却判定
 * - 图片缩略策略
 * - 话题标签提取
 */
public class MemoryController {

    /** 计算下一页 offset，返回当前 offset + pageSize */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /** 根据生日月/日返回星座名称 */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= boundaries[index]) {
            // A day on or after the month's cutoff picks the next sign. March 25 gives index 3,
            // Aries; December 25 gives 12, which the modulo wraps to 0, Capricorn.
            index = month;
        }
        return names[index % 12];
    }

    /** VIP 等级展示名 */
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /** 昵称合法性校验：1-12 位字母数字下划线 */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Checks run on the trimmed text, so outer spaces pass but inner spaces fail the
        // whole-string match.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /** 打招呼冷却检查：调用次数 < 20 且距上次 ≥ 10秒 */
    protected boolean isGreetCooldownFinished(long lastTimestamp, int usedInCooldown) {
        // The cap is checked first, so 20 or more uses blocks regardless of time; a lastTimestamp
        // of 0 passes the time check.
        if (usedInCooldown >= 20) return false;
        return System.currentTimeMillis() - lastTimestamp >= 10_000;
    }

    /** 图片缩略 URL 参数拼接（已有 query 时用 & 拼接）*/
    public static String appendImageResizeParam(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        // "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&imageView2/2/w/200".
        String split = originUrl.contains("?") ? "&" : "?";
        return originUrl + split + "imageView2/2/w/" + width;
    }

    /** 从文本中提取 #标签 列表 */
    private static String[] parseHashTags(String rawText) {
        if (rawText == null || rawText.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> list = new java.util.ArrayList<>();
        // Group 1 drops the "#", and a tag ends at the first char outside ASCII letters, digits
        // and underscore: "#run_5km! #健身" yields only "run_5km".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(rawText);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 取最多五个非空标签，用逗号空格拼接
     * 例：["健身", "旅游"] → "健身, 旅游"
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the five.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /** 最后一条消息摘要：超过 29 字符时截断 */
    private String getLastMessageDigest(String rawText) {
        if (rawText == null) {
            return "";
        }
        String clean = rawText.replace("\n", " ").trim();
        // After newlines become spaces and the text is trimmed, a 30-char text becomes its first
        // 29 chars plus "...".
        if (clean.length() > 29) {
            return clean.substring(0, 29) + "...";
        }
        return clean;
    }

    /** 从动态内容中提取所有 #标签 */
    public static String[] extractTopicTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(momentContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** VIP 等级数字 → 展示名 */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /** 最近活跃时间格式化 */
    public String formatLastActiveTime(long lastActiveTime) {
        long diffMs = System.currentTimeMillis() - lastActiveTime;
        // Minutes floor, so 9 min 59 s still shows Online and 125 min shows "Active 2 h ago"; a
        // time in the future also gives Online.
        long minutes = diffMs / (60 * 1000);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    /** 亲密度等级换算 */
    public static int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 78, 222, 520, 1314};
        int level = 0;
        // The loop stops at the first unmet threshold, so the result is 0 to 5: 300 passes 10, 78
        // and 222 but not 520, giving 3.
        for (int t : thresholds) {
            if (closeness >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 分 → 元文案 */
    public String formatCentToYuan(long cent) {
        String money = String.format(Locale.US, "%.2f", cent / 100.0);
        // 1500 gives "15"; 1550 stays "15.50".
        if (money.endsWith(".00")) {
            return money.substring(0, money.length() - 3);
        }
        return money;
    }

    /** VIP 折扣比例换算 */
    private int getVipPackagePrice(int originPrice, int discount) {
        // The discount is clamped to 0–100 and multiplied before dividing, so the result truncates
        // once: 999 at 85 gives 84915 / 100 = 849.
        return originPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    /** 点赞数简写 */
    public static String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Rounding to one decimal makes 9999 print "10.0k"; 25000 gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 身高体重拼接 */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when height was written: (170, 0) gives "170cm" and (0,
            // 60) gives "60kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** VIP 剩余天数 */
    private static int getVipRemainDays(long expireAt) {
        long gap = expireAt - System.currentTimeMillis();
        if (gap <= 0L) return 0;
        // Adding one day minus 1 ms before dividing rounds up, so 1 ms left counts as 1 day and 24
        // h plus 1 ms as 2.
        return (int) ((gap + 24L * 60L * 60L * 1000L - 1L) / (24L * 60L * 60L * 1000L));
    }

    /** 礼物金币消耗 */
    private static long getGiftCoinCost(int unitPrice, int quantity) {
        // Quantity 0 is billed as 1; the long cast before multiplying keeps the product from
        // overflowing int.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    /** 语音时长合法性 */
    public static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2 * 1000L && durationMs <= 15 * 1000L;
    }

}
