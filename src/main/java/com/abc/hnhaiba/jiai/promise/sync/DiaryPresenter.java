/*
 * Supplies stateless helpers for a chat or social screen: share links, paging, counts, badges,
 * distances, zodiac signs, nickname and tag text, VIP naming, money, parsing with defaults, and
 * several time-window checks. No fields exist, so methods share no state and may run in any order.
 * The time checks read System.currentTimeMillis().
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.util.Locale;

public class DiaryPresenter {
    /**
     * 构造好友邀请分享链接，附加邀请码（可选）
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // With a query already present the code is joined with "&", otherwise with "?".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * 根据当前页和每页条数计算下一页起始位置
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negatives are treated as zero; offset 40 with page size 20 gives 60.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 将粉丝/关注数量格式化为标准文本
     *  <1000 直接显示数字，1000-9999 显示 k，>=10000 显示 w
     */
    private String formatFansCount(int fansCount) {
        // Zero or negative counts show "0" rather than an empty label; 2500 shows "2.5k" and 12000
        // shows "1.2w".
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", fansCount / 10000f);
        }
    }

    /**
     *  判断消息是否在允许撤回的时间窗口内（3 分钟内）
     */
    public boolean isMessageRecallable(long sentTimestamp) {
        if (sentTimestamp <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long threeMinutes = 3 * 60 * 1000L;
        // Inclusive at 180,000 ms; a sentTimestamp later than now gives a negative difference and
        // so counts as recallable.
        return (now - sentTimestamp) <= threeMinutes;
    }

    /**
     * 根据生日（月、日）判断星座
     * month 1-12，day 1-31
     */
    private String getConstellation(int month, int day) {
        // Months outside 1-12 return "" before either array is indexed.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // 每个月的星座分界日期
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // 分界日之前属于 month-1 对应的星座，从分界日起属于下一个星座
        int index = month - 1;
        // Before the month's cutoff day the sign at month-1 applies, from it on the next one:
        // month 1, day 25 reaches cutoff 20, giving index 1, Aquarius; month 12, day 25 gives
        // index 12, wrapped by % 12 to Capricorn.
        if (day >= cutoffDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     *  校验用户昵称是否合法
     *  规则：非空，长度 1~16，仅允许字母数字下划线
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Trimmed length must be 1-16, and the pattern then checks the trimmed text.
        if (trimmed.length() < 1 || trimmed.length() > 16) {
            return false;
        }
        // 允许字母数字和下划线
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 拼接并格式化显示用户标签（例如兴趣标签）
     * 最多取前 5 个标签
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and not counted, so ["a", " ", "b"] gives "a, b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            // Stops after the fifth kept tag, so any later tags are dropped.
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 判断用户当前可否再次打招呼（冷却 + 次数限制）
     * lastGreetTimestamp: 上次打招呼时间戳，greetCountToday: 已打过次数
     */
    public boolean isGreetCooldownFinished(long lastGreetTimestamp, int greetCountToday) {
        // 最多 10 次
        if (greetCountToday >= 10) {
            return false;
        }
        // The count check comes first, so at 10 greets the answer is false; otherwise 30,000 ms
        // must have passed since the last greet.
        long now = System.currentTimeMillis();
        // 30 秒冷却
        return now - lastGreetTimestamp >= 30 * 1000L;
    }

    /**
     *  计算点赞/点赞取消后的点赞数变化（文本显示用）
     */
    private int updatePraiseCount(int currentCount, boolean isAdd) {
        // Decrementing stops at zero.
        return isAdd ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     *  判断用户会员是否过期
     */
    protected boolean isVipExpired(long vipEndTimestamp) {
        // Non-positive end times count as expired, as do past ones.
        return vipEndTimestamp <= 0 || vipEndTimestamp < System.currentTimeMillis();
    }

    /**
     *  根据亲密度分数计算当前亲密等级（0~5 级）
     *  比如：0~9 分为0级；10~76分为1级；77~224分为2级；以此类推
     */
    public int getIntimacyLevel(int intimacyScore) {
        // Levels count consecutive thresholds met; 250 meets 10, 77 and 225 but not 520, so the
        // level is 3.
        int[] rules = { 10, 77, 225, 520, 1314 };
        int level = 0;
        for (int i = 0; i < rules.length; i++) {
            if (intimacyScore >= rules[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     *  更新未读消息角标数字（返回显示用的文本）
     *  0或负数：返回空字符串（不显示角标）
     *  大于99：返回“99+”
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts of 100 and up collapse to "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     *  将距离（米）格式化为米或公里显示
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 shows "999m"; 1500 shows "1.5km".
            return (int) meters + "m";
        } else {
            double km = meters / 1000.0;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    /**
     *  解析礼物数量文本，无法解析时返回0
     */
    private static int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Parsing follows trimming, so " 12 " gives 12; "-3" parses to -3, and non-numeric
            // text gives 0.
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     *  将性别字符串映射为显示文字
     */
    private static String resolveSexLabel(String rawSex) {
        if ("M".equalsIgnoreCase(rawSex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(rawSex)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     *  根据VIP等级返回对应文本（1:VIP, 2:SVIP, 更高为SVIP加等级数字）
     */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            // Levels 3 and up append the number, so 3 gives "SVIP3".
            return "SVIP" + vipLevel;
        }
    }

    /**
     *  对文本进行缩略显示，超出部分用省略号替代
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength leaves the text whole; otherwise the cut text gains "...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     *  金额单位格式化：分转元
     */
    protected String formatCentToYuan(long cent) {
        double amount = cent / 100.0;
        // Locale.US keeps a dot separator; 199 cents gives "1.99", 100 gives "1".
        String text = String.format(Locale.US, "%.2f", amount);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     *  将用户等级字符串转为数字等级
     */
    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            // Blank or unparsable text defaults to level 1 rather than 0.
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     *  根据聊天双方亲密度计算当前亲密等级
     */
    private static int resolveClosenessLevel(int score) {
        // Same counting rule as getIntimacyLevel with other thresholds; 100 meets 10 and 92 but
        // not 294, giving 2.
        int[] thresholds = { 10, 92, 294, 520, 1314 };
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
}
