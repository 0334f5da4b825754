/*
 * Stateless helpers that turn user ids, timestamps, counts, experience values and tag arrays into
 * keys, display strings or yes/no checks. The class holds no fields and no method calls another,
 * so the methods can be used in any order. The methods that compare against the present read
 * System.currentTimeMillis on each call, so their results depend on when they run.
 */
package com.abc.hnhaiba.jiai.habit.sync;

public class MemoryParser {

    /**
     * Ordering the two ids with String.compareTo makes the key independent of argument order, so
     * ("b", "a") and ("a", "b") both give "a_b". Equal ids give "a_a". A null id gives "" rather
     * than a partial key.
     */
    public String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_" + userId2;
        } else {
            return userId2 + "_" + userId1;
        }
    }

    /**
     * 构建 VIP 会员到期文本
     */
    protected String formatVipExpireDate(long expireTime) {
        // Zero or negative times produce no text at all.
        if (expireTime <= 0L) {
            return "";
        }
        // A new SimpleDateFormat is built on each call because instances are not thread-safe. It
        // uses the default locale and time zone.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Expires on " + format.format(new java.util.Date(expireTime));
    }

    /**
     * 判断是否需要显示消息时间分割 (超过 3 分钟)
     */
    private boolean needShowMessageTime(long prevTime, long currentTime) {
        // With no usable previous time, for example before the first message, the time is always
        // shown.
        if (prevTime <= 0L) {
            return true;
        }
        final long THREE_MINUTES_MS = 3 * 60 * 1000L;
        // Math.abs makes the order of the two times irrelevant. Times exactly 180,000 ms apart do
        // not show a time, while 180,001 ms apart do.
        return Math.abs(currentTime - prevTime) > THREE_MINUTES_MS;
    }

    /**
     * 计算通话费用
     */
    public long getMinuteCharge(int callSeconds, int minuteRate) {
        // A non-positive duration or rate costs nothing.
        if (callSeconds <= 0 || minuteRate <= 0) {
            return 0;
        }
        // Every started minute is billed: 61 s gives (61 + 59) / 60 = 2 minutes, while 60 s gives
        // 1 minute.
        int minutes = (callSeconds + 59) / 60;
        // The cast to long happens before the multiply, so minutes * rate cannot overflow int.
        return (long) minutes * minuteRate;
    }

    /**
     * 手机号码校验 (大陆号码)
     */
    private static boolean checkMobileNumber(String phoneNumber) {
        // String.matches needs the whole string to fit, so the number must be exactly 11 digits: a
        // 1, then a digit from 3 to 9, then nine more digits. Any prefix or space makes it fail.
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化身高体重
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive: (170, 0) gives "170cm", (0, 60) gives
        // "60kg", and (0, 0) gives "".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 判断续费提醒 (剩余 1 天)
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        // This is true only while the expiry is still ahead and at most 86,400,000 ms away. A past
        // expiry gives false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= (24 * 60 * 60 * 1000L);
    }

    /**
     * 构建对话键
     */
    private static String buildConversationKey(String userId1, String userId2) {
        // This uses the same ordering rule as getPrivateChatId but joins with ":", so the two keys
        // for the same pair differ.
        if (userId1 == null || userId2 == null) {
            return "";
        }
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + ":" + userId2;
        } else {
            return userId2 + ":" + userId1;
        }
    }

    /**
     * 格式化点赞数文本
     */
    private String getPraiseText(int praiseCount) {
        // Zero or negative counts show nothing. For example, 999 gives "999", 1500 gives "1.5k",
        // and 23000 gives "2.3w" (units of 10,000). Locale.US keeps "." as the decimal mark.
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
        }
    }

    /**
     * 校验昵称
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // The length limits apply after trimming, so "  ab  " passes. The pattern then allows only
        // ASCII letters, digits and underscore, so an inner space fails.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算下一页 offset
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 等级进度百分比
     */
    public int calculateExpPercent(long currentExp, long prevLevelExp, long nextLevelExp) {
        // An empty or inverted level range reports full progress instead of dividing by zero.
        if (nextLevelExp <= prevLevelExp) {
            return 100;
        }
        long diff = nextLevelExp - prevLevelExp;
        // For example, current 150, previous 100 and next 300 give (50 * 100) / 200 = 25. The
        // result is clamped to 0..100, so experience below the range gives 0 and above it gives
        // 100.
        return (int) Math.max(0L, Math.min(100L, (currentExp - prevLevelExp) * 100L / diff));
    }

    /**
     * 格式化用户标签
     */
    public String buildUserTagText(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped without being counted, and the loop stops after the
        // third kept tag. For example, {" a ", null, "b", "c", "d"} gives "a / b / c".
        for (String item : tagArray) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(item.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 剩余 VIP 天数
     */
    protected int getVipRemainDays(long expireTime) {
        // A partial day counts as a whole day: 25 hours left gives (25h + 24h - 1 ms) / 24h = 2.
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        return (int) ((remaining + oneDay - 1) / oneDay);
    }

    /**
     * 会话列表时间
     */
    public static String formatConversationTime(long timestamp) {
        // Elapsed time is bucketed: under 1 minute gives "just now", under 1 hour gives whole
        // minutes (150 s gives "2 min ago"), and under 1 day gives whole hours. Anything older
        // gives month/day and time. A future timestamp makes diff negative and lands in "just
        // now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / 60000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / 3600000L) + " h ago";
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return format.format(new java.util.Date(timestamp));
    }

    /**
     * 验证码 6 位数字校验
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII digits, such as full-width ones.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化人设标签（最多 4 个）
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // This is the same skip-blank, trim and join loop as buildUserTagText, but it keeps up to
        // four tags.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 计算下一页 offset
     */
    private int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 图片网格列数
     */
    private static int getImageGridSpan(int imageCount) {
        // Zero or one image uses one column, and two or four images use two columns. Any other
        // count uses three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 判断余额是否足够赠送礼物
     */
    protected boolean canAffordGift(long balanceCoins, int giftPriceCoins, int giftCount) {
        // Widening to long before multiplying avoids int overflow. For example, balance 100, price
        // 30 and count 3 need 90, so the result is true.
        return balanceCoins >= (long) giftPriceCoins * giftCount;
    }
}
