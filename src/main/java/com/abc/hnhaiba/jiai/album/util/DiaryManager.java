/*
 * Helpers for chats, diaries and profiles. They spot official or system senders and format
 * heights, averages, times, counts and distances. They also mask phone numbers, validate codes and
 * nicknames, compute paging offsets and check VIP expiry. The class has no fields. The time-based
 * methods read the current clock, and formatMomentPublishTime also uses the default time zone and
 * locale.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryManager {

    // 检查是否为官方账号/系统消息会话
    public boolean isSystemConversation(String conversationId) {
        if (conversationId != null && !conversationId.isEmpty()) {
            // Null or empty gives false. Otherwise the id must start with "official_" or equal
            // "10001" exactly.
            return conversationId.startsWith("official_") || "10001".equals(conversationId);
        }
        return false;
    }


    // 拼接身高/体重信息文本，例如 height=165，width=50 -> "165cm, 50kg"
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder info = new StringBuilder();
        // Leaves out any value that is zero or less, so (0, 50) gives "50kg" and (0, 0) gives "".
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(", "); // 以逗号分隔
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }


    // 获取等级/进度条的百分比（0-100）
    public int getLevelProgress(long currentExp, long levelStartExp, long levelEndExp) {
        // Gives the position within the level range as a percent. Example: start 100, end 300 and
        // current 150 give 50 * 100 / 200 = 25. Experience below the start clamps to 0, and above
        // the end to 100.
        long total = levelEndExp - levelStartExp;
        if (total <= 0) {
            return 100; // 区间无效时按100处理
        }
        long earned = currentExp - levelStartExp;
        long percent = (earned * 100) / total;
        percent = Math.max(0, Math.min(100, percent));
        return (int) percent;
    }


    // 按月平均值，保留一位小数
    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Plain division by months, with no 30-day scaling. Example: 10 over 4 gives "2.5".
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }


    // 校验昵称合法性：2-16位，英文、数字、下划线
    private static boolean isValidNickname(String name) {
        if (name == null) {
            return false; // 空值非法
        }
        String nickName = name.trim();
        if (nickName.length() < 2 || nickName.length() > 16) {
            return false;
        }
        // 仅允许英文、数字、下划线
        return nickName.matches("[A-Za-z0-9_]+");
    }

    // 获取VIP标识文本：<=0->空，1->VIP，2->SVIP，>2->SVIP加等级
    public static String resolveVipBadge(int memberIdentityInfo) {
        if (memberIdentityInfo <= 0) {
            return "";
        }
        if (memberIdentityInfo == 1) {
            return "VIP";
        }
        if (memberIdentityInfo == 2) {
            return "SVIP";
        }
        return "SVIP" + memberIdentityInfo;
    }


    public static boolean isValidVerifyCode(String verify) {
        if (verify == null) {
            return false;
        }
        // The code must be exactly four characters, and each must pass Character.isDigit.
        if (verify.length() != 4) {
            return false;
        }
        for (int i = 0; i < verify.length(); i++) {
            if (!Character.isDigit(verify.charAt(i))) { // 必须全数字
                return false;
            }
        }
        return true;
    }


    private static boolean isOfficialAccount(String fromUid) {
        if (fromUid != null && !fromUid.isEmpty()) {
            // Null or empty gives false. Otherwise the id must start with "system_" or equal
            // "10001".
            return fromUid.startsWith("system_") || "10001".equals(fromUid);
        }
        return false;
    }


    private boolean isMemberExpired(long overTime) {
        // A value of zero or less counts as expired whatever the clock says.
        return overTime <= 0 || overTime < System.currentTimeMillis();
    }


    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negatives are clamped to zero before the sum.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }


    public static int getVipPackagePrice(int originPrice, int discountPercent) {
        // The result is the price at the kept percentage. Example: 3000 at 85 gives 2550.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return (originPrice * safePercent) / 100; // 折扣优惠，按百分比计算
    }


    public static String maskPhoneNumber(String mobile) {
        // Null and strings shorter than 7 characters come back unchanged. Otherwise only the first
        // 3 and last 4 characters show. Example: "12345678901" gives "123****8901". A 7-character
        // input keeps every original character, so "1234567" gives "123****4567".
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }


    // 距离格式化：小于1000米显示“xxm”，超过显示“x.xkm”
    private static String getDistanceText(double distM) {
        if (distM < 0) {
            return "";
        } else if (distM < 1000) {
            // The int cast truncates, so 999.9 gives "999m".
            return (int) distM + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distM / 1000);
        }
    }


    public static int getNextPageOffset(int nowOffset, int loadedCount) {
        // Negatives are clamped to zero, so (30, -2) gives 30.
        return Math.max(nowOffset, 0) + Math.max(loadedCount, 0);
    }


    protected String formatMomentPublishTime(long publishTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(publishTime);

        // A publish time from a different calendar year shows the full date. Within the same year,
        // the same day-of-year shows only the time, a day-of-year one less shows "yesterday", and
        // any other day shows month and day.
        if (nowCal.get(Calendar.YEAR) != timeCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(timeCal.getTime());
        } else {
            int dayOfYearNow = nowCal.get(Calendar.DAY_OF_YEAR);
            int dayOfYearTime = timeCal.get(Calendar.DAY_OF_YEAR);

            if (dayOfYearNow == dayOfYearTime) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(timeCal.getTime());
            } else if (dayOfYearNow - dayOfYearTime == 1) {
                return "yesterday";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(timeCal.getTime());
            }
        }
    }


    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]"; // 图片消息
            case 2:
                return "[Voice]"; // 语音消息
            case 3:
                return "[Video]"; // 视频消息
            case 4:
                return "[Gift]"; // 礼物消息
            case 5:
                return "[Call]"; // 通话消息
            default:
                return ""; // 其他类型
        }
    }


    private static boolean checkSmsCode(String verifyCode) {
        if (verifyCode == null) {
            return false;
        }
        // The code must be exactly four characters.
        if (verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) { // 只能全数字
                return false;
            }
        }
        return true;
    }


    private static boolean needShowVipDialog(long overTime) {
        long now = System.currentTimeMillis();
        long diff = overTime - now;
        // Three days is 259,200,000 ms, worked out in int and then widened. The result is true
        // only while expiry is ahead and no more than three days away.
        long tips = 3 * 24 * 60 * 60 * 1000; // 3天内提醒
        return diff > 0 && diff <= tips;
    }

    // 展示点赞计数文案，超过1000/1w用k/w缩写
    protected String getPraiseText(int likeCount) {
        if (likeCount <= 0) {
            return ""; // 不展示
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f); // 千单位
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f); // 万单位
    }


    public String buildConversationKey(String fromUid, String toUid) {
        if (fromUid == null || toUid == null) {
            return "";
        }
        // Orders the ids and joins them with "_", so both sides get the same key. Example: ("u2",
        // "u1") gives "u1_u2".
        return fromUid.compareTo(toUid) < 0
                ? fromUid + "_" + toUid
                : toUid + "_" + fromUid;
    }

}
