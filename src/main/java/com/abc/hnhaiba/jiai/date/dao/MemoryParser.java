/*
 * Gift cost, activity text, age, nickname and post checks, like toggling, greeting limits, chat
 * keys, VIP days, time-divider spacing, charm values and voice length for a social app. The
 * methods keep no state and act only on their arguments, plus the clock or default Calendar in the
 * time-based ones. Several mirror helpers elsewhere in the package but use different limits: a
 * 140-char post, a 2 to 16 char nickname, a 5-minute divider and a 10-minute online window.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryParser {
    public long getGiftCoinCost(int giftCount, int coinPerGift) {
        int safeCount = Math.max(giftCount, 0);
        // The price is floored at 1, so (3 gifts, 0 coins) costs 3. A negative count gives 0.
        int safeCoin = Math.max(coinPerGift, 1);
        return (long) safeCount * safeCoin;
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long interval = (now - lastActiveTime) / 60000L;
        // Online here means fewer than 10 minutes. MemoryController uses 5.
        if (interval < 10) {
            return "Online";
        } else if (interval < 60) {
            return "Active " + interval + " min ago";
        } else if (interval < 1440) {
            return "Active " + (interval / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public static long calculateGiftTotal(int unitPrice, int count) {
        // The count is floored at 1, so (5, 0) gives 5. A negative price gives 0.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 根据出生日期计算年龄
     */
    private static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtracts a year until this year's birthday month and day have passed. Future birthdays
        // are floored to 0 below.
        if (today.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 昵称合法性校验
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // 规则1-12位,只允许字母、数字和下划线
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        return userIdA.compareTo(userIdB) < 0 ? userIdA + ":" + userIdB : userIdB + ":" + userIdA;
    }

    public String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        String clean = text.replace("\n", " ").trim();
        // Cuts at 24 chars, then appends "...".
        int limit = 24; // 截断长度
        if (clean.length() <= limit) {
            return clean;
        }
        return clean.substring(0, limit) + "...";
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 140;
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Stricter on length than checkNicknameLegal: 2 to 16 chars instead of 1 to 12, with the
        // same character set.
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 点赞切换后最终计数计算
     */
    public int computeLikeCountAfterToggle(int count, boolean isLiked) {
        // isLiked is the state after the toggle: liking adds one, and unliking takes one away but
        // never goes below 0.
        if (isLiked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        // 星座的分隔天数（例如：1月20日前是摩羯，之后是水瓶）
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // 如果日期小于分隔点，用当前月份的星座；大于等于，用下个月的星座
        int index = day < boundaries[month - 1] ? month - 1 : month;

        return signs[index % 12];
    }

    /**
     * 是否可发送问候
     */
    public boolean canSendGreeting(long lastSendTime, int sendCount) {
        // Refuses once 20 greetings are sent, or within 30 s of the last one. A lastSendTime of 0
        // always passes the time check.
        if (sendCount >= 20) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - lastSendTime < 30 * 1000) {
            return false;
        }
        return true;
    }

    /**
     * 构建私聊会话标识
     */
    public static String getPrivateChatId(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        return userIdA.compareTo(userIdB) < 0 ? userIdA + "_" + userIdB : userIdB + "_" + userIdA;
    }

    private int getVipRemainDays(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Partial days round up: 1 ms left gives 1.
        return (int) ((diff + 86_399_999L) / 86_400_000L);
    }

    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // A gap of more than 5 minutes (300,000 ms) shows a divider.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    protected String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values show as "0". 2500 gives "2.5k", and 1,234,567 gives "1.2m".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000d);
    }

    /**
     * 余额校验
     */
    public boolean isBalanceEnough(long balance, int unitPrice, int count) {
        return balance >= (long) unitPrice * count;
    }

    protected boolean isVoiceDurationValid(long durationMillis) {
        // Both ends are inclusive: exactly 2000 ms and exactly 30000 ms are accepted.
        return durationMillis >= 2000L && durationMillis <= 30000L;
    }
}
