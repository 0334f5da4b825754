/*
 * Holds checks and display rules for verification codes, intimacy tiers, zodiac signs, counts,
 * level progress, system conversations, text trimming, VIP timing, thumbnail URLs, voice length
 * and gift cost. Nothing is stored between calls. Each method reads only its arguments and, for
 * VIP and recall timing, the system clock. Same-named rules elsewhere in this package use other
 * intimacy thresholds and recall windows, so the class called decides the rule.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.util.Locale;

/**
 * 验证码、等级、星座、计数与会员相关的校验和展示规则。
 */
public class PromiseValidator {

    /**
     * 验证码必须为 6 位纯数字。
     */
    private static boolean isValidVerifyCode(String code) {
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

    /**
     * 按亲密度阈值分档，返回 0..5 级。
     */
    protected int getIntimacyLevel(int intimacy) {
        int[] levels = {10, 99, 276, 520, 1314}; // 5级 L0~L5
        int level = 0;
        // The loop stops at the first threshold not reached, so the level counts thresholds passed
        // in order: 300 clears 10, 99 and 276 but not 520, giving 3.
        for (int required : levels) {
            if (intimacy >= required) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 按公历月日表分星座；月份不在 1~12 时为空。
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Entry idx is the first day of month idx+1 that belongs to the next sign in the list.
        int[] dayCutOffByMonth = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Days before the cut-off keep sign idx and later days take idx+1: month 3 day 10 gives
        // "Pisces", and month 3 day 25 gives "Aries".
        int signIndex = (day < dayCutOffByMonth[idx]) ? idx : month;
        // The modulo wraps late December: month 12 day 25 gives index 12, and 12 % 12 = 0 is
        // "Capricorn".
        return signs[signIndex % 12];
    }

    /**
     * 点赞数本地加一或取消后保底为 0。
     */
    private int updatePraiseCount(int currentCount, boolean isPraised) {
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 角标文本：非正数为空，超过 99 为「99+」。
     */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 距离展示：负数为空、小于 1 千米为整数米、否则保留 1 位小数千米。
     */
    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 shows "999m", while 1000 switches to "1.0km".
            return (int) meters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", meters / 1000);
        }
    }

    /**
     * 点赞数文案：千以下整数、万以下 .1f 千、否则 .1f 万。
     */
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            // 1234 gives "1.2k", and 12,345 gives "1.2w" (tens of thousands).
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
        }
    }

    /**
     * 进度百分比，限制在 [0,100] 内的整数。
     */
    private int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // Floored and clamped: 150 between 100 and 300 gives 25, while 50 gives a negative value
        // that is clamped to 0.
        long progress = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 系统会话：以 sys_ 开头或为 10001。
     */
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // "10001" must match exactly, so "100010" is not a system conversation, while any id
        // starting with "sys_" is.
        return conversationId.startsWith("sys_") || "10001".equals(conversationId);
    }

    /**
     * 等级经验条：上下限重合时 100%，结果限制在 0~100。
     */
    public static int calculateExpPercent(long curExp, long prevLimitExp, long nextLimitExp) {
        if (nextLimitExp <= prevLimitExp) {
            return 100;
        }
        long progress = (curExp - prevLimitExp) * 100 / (nextLimitExp - prevLimitExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 去换行、最多 16 字截断。
     */
    public String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        // Only "\n" becomes a space; trim then removes outer blanks, so "hi\n" becomes "hi".
        String oneLine = rawContent.replace("\n", " ").trim();
        if (oneLine.length() > 16) {
            // A 20-character line becomes its first 16 characters plus "...", 19 characters in
            // all.
            return oneLine.substring(0, 16) + "...";
        }
        return oneLine;
    }

    /**
     * 会员剩余时间在 7 天内（且未过期）时需弹窗。
     */
    private static boolean needShowVipDialog(long vipExpireTime) {
        long remainMs = vipExpireTime - System.currentTimeMillis();
        // Seven days is 604,800,000 ms, which fits in an int. Exactly seven days left shows the
        // dialog, and an already expired time does not.
        return remainMs > 0 && remainMs <= 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * 昵称超过最大长度时截断并加省略号。
     */
    public String limitNicknameLength(String raw, int maxShowLen) {
        if (raw == null) {
            return "";
        }
        // A non-positive maxShowLen turns truncation off and returns raw as is; length counts
        // UTF-16 chars.
        if (maxShowLen <= 0 || raw.length() <= maxShowLen) {
            return raw;
        }
        return raw.substring(0, maxShowLen) + "...";
    }

    /**
     * 分 → 元字符串（最多两位小数，去掉末尾 .00）。
     */
    private String formatPriceText(long amountInCent) {
        double yuan = amountInCent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * 发送后 2 分钟内允许撤回。
     */
    private static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        long diffTime = System.currentTimeMillis() - messageTime;
        // The 120,000 ms limit is inclusive, so a message sent exactly two minutes ago can still
        // be recalled.
        return diffTime <= 2 * 60 * 1000;
    }

    /**
     * 到期时间无效或早于当前时间视为已过期。
     */
    private static boolean isVipExpired(long vipExpireTime) {
        // A time equal to now is not yet expired, because the test is strictly less than.
        boolean expiredByValue = vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
        return expiredByValue;
    }

    /**
     * 在图片地址后追加 imageView2 缩略参数。
     */
    public static String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty()) {
            return originUrl;
        }
        if (width <= 0) {
            return originUrl;
        }
        // "a.jpg" becomes "a.jpg?imageView2/2/w/200", while "a.jpg?x=1" becomes
        // "a.jpg?x=1&imageView2/2/w/200".
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "imageView2/2/w/" + width;
    }

    /**
     * 语音时长合法区间：1～15 秒。
     */
    private boolean isVoiceDurationValid(long durationMs) {
        long minMs = 1000;
        long maxMs = 15000;
        return durationMs >= minMs && durationMs <= maxMs;
    }

    /**
     * 余额是否足够支付「单价 × 数量」。
     */
    protected boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        long total = (long) giftPrice * giftCount;
        return balance >= total;
    }

    /**
     * 图片网格跨列数：1 张 1 列、2/4 张 2 列、否则 3 列。
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
