/*
 * Turns raw chat, profile and membership values into display text and simple checks. The class has
 * no fields, and its methods never call each other, so each one works alone and in any order.
 * Results depend only on the arguments, plus the system clock for relative times and the default
 * locale and time zone for dates.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelValidator {
    // 私聊会话ID格式统一为 小账号:大账号
    private String getPrivateChatId(String accountA, String accountB) {
        // The smaller account goes first, so ("b","a") and ("a","b") both give "a:b". A null
        // account gives "".
        if (accountA == null || accountB == null) {
            return "";
        }
        return accountA.compareTo(accountB) < 0
                ? accountA + ":" + accountB
                : accountB + ":" + accountA;
    }

    // 为图片 URL 追加缩放参数
    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Adds "&" when a query string already exists, and "?" otherwise: "x.jpg" with 200 gives
        // "x.jpg?x-oss-process=image/resize,w_200".
        sb.append(url.contains("?") ? "&" : "?");
        sb.append("x-oss-process=image/resize,w_").append(width);
        return sb.toString();
    }

    // 消息类型文案映射
    private String getMessageTypeLabel(int messageType) {
        // Codes other than 1 to 5 get an empty label.
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    // 格式化会员过期日期
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }

    // 格式化浏览量
    private String formatVisitorCount(int count) {
        // 1500 gives "1.5k" and 25000 gives "2.5w"; 9999 rounds up to "10.0k".
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    // 手机号脱敏显示
    public String formatDisplayPhone(String phone) {
        // "13812345678" becomes "138****5678". A null value, or one under seven characters, comes
        // back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 通知文案裁剪，避免通知面板过长
    private String buildNotificationContent(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Newlines become spaces first so the preview stays on one line. Text over 28 characters
        // keeps its first 28 plus "...".
        return clean.length() > 28 ? clean.substring(0, 28) + "..." : clean;
    }

    // 统一不同时间尺度的聊天时间展示
    public static String formatMessageTime(long timestamp) {
        // Whole units are truncated, so 90 minutes shows "1 h ago". A future timestamp gives a
        // negative diff and shows "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    // 将距离转换为可读文本
    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    // 礼物总价计算，数量至少按 1 计
    public long calculateGiftTotal(int unitPrice, int quantity) {
        // Widening to long before multiplying stops large totals from wrapping in int. A price
        // below 0 counts as 0 and a quantity below 1 counts as 1, so (500, 0) gives 500.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    // 根据生日计算年龄
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Uses the default time zone. Someone born in June, checked in May twenty years later,
        // gets 20 here and 19 after the check below.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If the birthday has not yet been reached this year, one year is taken off.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    // 朋友圈校验：文字或图片至少有一个
    protected boolean checkPostContent(String content, int imageCount) {
        // Blank text passes only when there are images. Non-blank text must be at most 200
        // characters after trimming.
        String clean = content == null ? "" : content.trim();
        if (clean.isEmpty()) {
            return imageCount > 0;
        }
        return clean.length() <= 200;
    }

    // 根据月、日计算星座
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // Each entry is the day the next sign starts in that month. Month 1, day 15 gives index 0
        // (Capricorn); month 12, day 25 gives index 12, which % 12 wraps back to 0.
        int[] dayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signArr = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = day < dayArr[month - 1] ? month - 1 : month;
        return signArr[index % 12];
    }

    // 根据最后活跃时间生成状态文案
    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        // Under 3 minutes, including times in the future, shows "Online"; 150 minutes gives
        // "Active 2 h ago".
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    // 未读数转换：超过 99 显示 99+
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Zero or negative gives ""; 100 and above shows "99+".
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    // 设置徽标显示，集中处理超过 99 的文本
    private String buildBadgeLabel(int msgCount) {
        if (msgCount <= 0) {
            return "";
        }
        return msgCount > 99 ? "99+" : String.valueOf(msgCount);
    }

    // 构建会话标识，始终把账号按字典序排序
    private String buildConversationKey(String accountA, String accountB) {
        if (accountA == null || accountB == null) {
            return "";
        }
        // Orders the pair the same way as the chat ID but joins with "-", so ("b","a") gives
        // "a-b".
        return accountA.compareTo(accountB) < 0
                ? accountA + "-" + accountB
                : accountB + "-" + accountA;
    }

    // 检查短信验证码格式：6 位数字
    public static boolean checkSmsCode(String smsCode) {
        // Needs exactly six characters, each passing Character.isDigit, which also accepts digits
        // from non-Latin scripts.
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 判断会员是否已失效
    protected boolean isVipExpired(long expireTime) {
        // A zero or negative time counts as expired; a positive time is expired once it is earlier
        // than now.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    // 校验语音时长在 1~60 秒之间
    private boolean isVoiceDurationValid(long duration) {
        // Duration is in milliseconds and both bounds are inclusive: 1000 and 60000 pass, 999
        // fails.
        return duration >= 1000 && duration <= 60 * 1000;
    }
}
