/*
 * Builds display text for chat lists, profiles and moments: message digests, relative timestamps,
 * masked phone numbers, compact charm and badge counts, VIP names, body measurements and a profile
 * completeness score. It also parses or checks small numeric inputs. All methods are stateless and
 * independent. Time formatting reads the current clock, default time zone and default locale on
 * each call, so results follow device settings.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryManager {

      public static String getLastMessageDigest(String lastMessage) {
          if (lastMessage == null) {
              return "";
          }
          // Newlines become spaces before trimming. Digests longer than 21 characters keep the
          // first 21 plus "...".
          String normalized = lastMessage.replace("\n", " ").trim();
          int max = 21;
          if (normalized.length() > max) {
              return normalized.substring(0, max) + "...";
          }
          return normalized;
      }

    private String getPostTimeText(long timeMillis) {
        Calendar postTime = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);

        // A different calendar year gives the full date. Within the same year: the same day shows
        // "HH:mm", one day back shows "yesterday", and anything else, including future days, shows
        // "MM-dd".
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        // A post from the last day of the previous year hits the year check first, so it shows a
        // full date rather than "yesterday".
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * 手机号脱敏显示
     * @param phone 手机号
     * @return 脱敏后数据
     */
    protected String maskPhoneNumber(String phone) {
        // Null and values shorter than 7 characters are returned unmasked. Otherwise the first 3
        // and last 4 characters are kept, so "12345678901" becomes "123****8901".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negative values print as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // This variant caps at "999+" rather than "99+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化朋友圈发布时间。
     * @param publishTimeMillis 动态发布时间（毫秒）
     * @return 依据时间差格式化的发布时间文案
     */

    private String formatMomentPublishTime(long publishTimeMillis) {
        // Both Calendar instances use the default time zone, so "today" and "yesterday" follow
        // local day boundaries.
        Calendar postTime = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        postTime.setTimeInMillis(publishTimeMillis);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        int diffDay = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }


    protected String formatLastActiveTime(long lastActiveMillis) {
        long diff = System.currentTimeMillis() - lastActiveMillis;
        long minute = diff / (60 * 1000);

        // Under 3 minutes reads as "Online", 125 minutes gives "Active 2 h ago", and 24 hours or
        // more gives "Offline".
        if (minute < 3) {
            return "Online";
        } else if (minute < 60) {
            return "Active " + minute + " min ago";
        } else if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        }

        return "Offline";
    }

    /**
     * parse gift count.
     * @param raw raw count text
     * @return parsed count, 1 when missing or invalid
     */

    protected int parseGiftCount(String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return 1;
        }
        try {
            // Blank or unparseable text defaults to a count of 1. Zero and negative numbers parse
            // through unchanged.
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /***
     * 将字符串形式的用户等级转换为整数。
     * @param rawLevel 原始等级字符串
     * @return 转换后的等级，无法解析时回退为 0
     */
    private static int parseUserLevel(String rawLevel) {
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            return 0;
        }
        try {
            // The fallback here is 0 for null, blank or non-numeric input, unlike the parsers that
            // default to 1.
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Follows the same ordering rule as the other conversation keys but joins with '-', so
        // ("b", "a") gives "a-b".
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        }
        return userB + "-" + userA;
    }

    /**
     * 验证短信验证码
     * @param code 验证码字符串
     * @return 合法返回true，否则返回false
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        // Exactly four characters are required. Character.isDigit accepts any Unicode decimal
        // digit, not only ASCII 0-9.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and " | " appears only between two parts. 170 and
        // 60 give "170cm | 60kg", 0 and 60 give "60kg", and neither gives "".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 计算经验条百分比
     * @param currentExp 当前经验
     * @param levelStartExp 当前等级起始经验
     * @param levelEndExp 当前等级结束经验
     * @return 经验条百分比（0-100）
     */

    protected int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        long diff = currentExp - levelStartExp;
        long interval = levelEndExp - levelStartExp;
        // Current 250 in 100..300 gives 75. Experience outside the range is clamped to 0..100.
        long percent = diff * 100L / interval;
        return (int)Math.max(0, Math.min(100, percent));
    }

    private String buildNotificationContent(String message) {
        if (message == null) {
            return "";
        }
        String normalized = message.replace("\n", " ").trim();
        // Notification previews allow 30 characters before "...".
        int max = 30;
        if (normalized.length() > max) {
            return normalized.substring(0, max) + "...";
        }
        return normalized;
    }

    private long calculateGiftTotal(int price, int count) {
        // Negative prices become 0 and counts below 1 become 1 before the long multiplication.
        int safePrice = Math.max(price, 0);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    private static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        // Level 1 gives "VIP" and 2 gives "SVIP". Higher levels append the number, e.g. 3 gives
        // "SVIP3", and zero or below gives "".
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * 计算用户信息完整度
     * @param nickname 昵称
     * @param avatarUrl 头像URL
     * @param signature 个性签名
     * @param photoCount 相册数量
     * @return 完整度百分比
     */

    public int getInfoCompleteness(String nickname, String avatarUrl, String signature, int photoCount) {
        int score = 0;
        // The nickname is checked without trimming, so a spaces-only nickname still scores. Avatar
        // and signature must have non-space content.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Each photo adds 5 points, up to six photos for 30. Nickname, avatar and two photos give
        // 30 + 20 + 10 = 60, and every part filled gives exactly 100.
        int photoScore = Math.min(photoCount, 6) * 5;
        score += photoScore;
        return Math.min(score, 100);
    }

    protected String calculateMonthlyAverage(int callCount, int months) {
        if (months <= 0) {
            return "0";
        }
        // 7 calls over 2 months give "3.5". Non-positive months yield "0".
        float avg = (float) callCount / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static boolean canAffordGift(long balanceCoins, int giftPriceCoins, int quantity) {
        // Price and quantity are not clamped here. The product is computed as long before the
        // comparison.
        long shouldCost = (long) quantity * giftPriceCoins;
        return balanceCoins >= shouldCost;
    }
}
