/*
 * Assembles short display strings such as tags, body data, previews, prices and durations. It also
 * runs input and timing checks: greeting rate, recall window, renewal prompt, phone format and
 * safe integer parsing. The class has no fields and no method calls another, so each one stands
 * alone. Time checks read the system clock, and dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryParser {
    // 用户标签拼装，最多取 3 个
    private static String buildUserTagText(String[] tagNames) {
        // Skips null or blank tags, trims the rest and stops after three: {" a", "", "b", "c",
        // "d"} gives "a, b, c".
        if (tagNames == null || tagNames.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tagNames) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    // 身体信息拼装
    public static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        // Parts of zero or below are dropped, and " / " appears only between two parts: (170, 60)
        // gives "170cm / 60kg" and (0, 60) gives "60kg".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    // 判断打招呼频率，防止过快发送
    public boolean canSendGreeting(long lastSendTime, int sentCount) {
        // Twenty sends block any further greeting regardless of time. Otherwise 30 seconds must
        // have passed, which a zero lastSendTime satisfies.
        if (sentCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000;
    }

    // 将消息内容裁剪展示，以免列表占用过大
    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces; text over 26 characters keeps its first 26 plus "...".
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 26 ? clean.substring(0, 26) + "..." : clean;
    }

    // 判断是否能撤回消息（5 分钟内）
    private static boolean canRecallMessage(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        // Recall is still allowed at exactly five minutes. Times of zero or below can never be
        // recalled.
        return System.currentTimeMillis() - createTime <= 5 * 60 * 1000;
    }

    // 判断是否需要触发 VIP 续费弹窗（3 天内到期）
    protected boolean needShowVipDialog(long expireTime) {
        // True only for an expiry still in the future and at most three days away; expired or zero
        // times give false.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

    // 本地在线状态文案
    public String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        // Up to 9 minutes counts as "Online"; 150 minutes gives "Active 2 h ago".
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    // 消息时间格式化
    public String formatMessageTime(long millis) {
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // A day or more shows "MM-dd HH:mm", without the year.
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new Date(millis));
        }
    }

    // 朋友圈内容合法性校验
    private static boolean isMomentContentValid(String content, int imageCount) {
        // Blank text needs at least one image. Non-blank text may run to 300 characters after
        // trimming.
        String clean = content == null ? "" : content.trim();
        if (clean.isEmpty()) {
            return imageCount > 0;
        }
        return clean.length() <= 300;
    }

    // 价格单位分转元，整数时去掉 .00
    public String formatCentToYuan(long priceInCent) {
        // 2000 cents gives "20"; 1990 keeps "19.90".
        String result = String.format(Locale.US, "%.2f", priceInCent / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    // 按分钟向上取整计费
    public static long getMinuteCharge(int duration, int perMinute) {
        if (duration <= 0 || perMinute <= 0) {
            return 0;
        }
        // Rounds up: 61 seconds bills 2 minutes, and so does 120.
        int minutes = (duration + 59) / 60;
        return (long) minutes * perMinute;
    }

    // 计算月均值，月数无效时返回 0
    private String getAveragePerMonth(int totalAmount, int months) {
        if (months <= 0) {
            return "0";
        }
        float monthly = (float) totalAmount / months;
        return String.format(java.util.Locale.US, "%.1f", monthly);
    }

    // 防止昵称过长导致列表断行
    protected String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A limit of zero or below turns trimming off; ("abcdef", 4) gives "abcd...".
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    // 分页偏移计算
    private int getNextPageOffset(int startIndex, int pageSize) {
        // Negatives clamp to 0, so (20, 10) gives 30 and (-5, 10) gives 10.
        int safeStart = Math.max(startIndex, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeStart + safeSize;
    }

    // 统一整型解析，避免脏数据导致异常
    protected int parseSafeInt(String raw) {
        // " 42 " gives 42. Blank or non-numeric text, or a value outside the int range, gives 0
        // instead of throwing.
        if (raw == null || raw.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    // 格式化访客/浏览量数字
    private static String formatVisitorCount(int count) {
        // Zero or negative shows "0"; 1500 gives "1.5k".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 通用通话时长格式化 h:mm:ss / mm:ss
    private static String formatCallDuration(int seconds) {
        int s = Math.max(seconds, 0);
        // Splits seconds into minutes, then minutes into hours: 3725 gives 62 minutes, then 1 hour
        // 2 minutes, printed "1:02:05".
        int minutes = s / 60;
        int second = s % 60;
        int hour = minutes / 60;
        minutes = minutes % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minutes, second);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, second);
    }

    // 格式化会员到期时间显示
    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Puts a dotted yyyy.MM.dd date after "Valid until"; times of zero or below give "".
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    // 校验手机号格式：11 位，以 1 开头、第二位为 3-9
    private static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // matches must cover the whole string: 11 digits, the first 1 and the second 3 to 9, so
        // "12345678901" fails on its second digit.
        return phone.matches("1[3-9]\\d{9}");
    }

    // 为图片 URL 追加缩放参数
    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        builder.append(url.contains("?") ? "&" : "?");
        // Appends a path-style resize rule rather than a key=value pair: "a.jpg" with 200 gives
        // "a.jpg?imageView2/2/w/200".
        builder.append("imageView2/2/w/").append(width);
        return builder.toString();
    }
}
