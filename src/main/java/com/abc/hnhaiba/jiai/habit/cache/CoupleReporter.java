/*
 * Stateless helpers that shorten previews, format follower counts, dates and body info, and answer
 * simple checks on membership expiry, message recall, conversation ids and recording lengths. The
 * class keeps no fields and no method calls another. Time-based methods read
 * System.currentTimeMillis, and date text uses the default locale and time zone. Null or
 * out-of-range input gives an empty string, false, zero or the input unchanged.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleReporter {
    public static String trimMessagePreview(String msg) {
        if (msg == null) {
            return "";
        }
        String text = msg.replace("\n", " ").trim();
        // Newlines are flattened, then text over 25 characters is cut to 25 plus "...".
        if (text.length() > 25) {
            return text.substring(0, 25) + "...";
        }
        return text;
    }

    protected String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1500 gives "1.5k" and 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // The recall window here is 300000 ms, five minutes.
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000L;
    }

    public String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        String msg = lastMsg.replace("\n", " ").trim();
        // The limit here is 22 characters plus "...".
        if (msg.length() > 22) {
            return msg.substring(0, 22) + "...";
        }
        return msg;
    }

    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A maxLen of zero or below disables the cut.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    protected long calculateCallCost(int seconds, int price) {
        if (seconds <= 0 || price <= 0) {
            return 0;
        }
        // Rounds up to whole minutes before pricing: 61 s at price 10 gives 2 * 10 = 20.
        return (long) ((seconds + 59) / 60) * price;
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // A new SimpleDateFormat is made per call. The date uses the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    public static boolean isVipExpired(long expireTime) {
        // A non-positive time counts as never bought, so expired. A time equal to now is not yet
        // expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Partial days round up: 1 ms left gives 1 day.
        return (int) ((diff + ((long) 86399999)) / ((long) 86400000));
    }

    private static boolean isSystemConversation(String conversationId) {
        if (conversationId != null && !conversationId.isEmpty()) {
            // Matches either the "official_" prefix or the exact id "8888".
            return conversationId.startsWith("official_") || "8888".equals(conversationId);
        }
        return false;
    }

    public String maskPhoneNumber(String phone) {
        if (phone != null && phone.length() >= 7) {
            // Keeps the first 3 and last 4 characters: "13812345678" gives "138****5678". At
            // length 7 nothing is hidden: "1234567" gives "123****4567".
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        // Null or shorter input is returned as is.
        return phone;
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) {
                    sb.append(" / ");
                }
                sb.append(tag.trim());
                added++;
                // At most 5 non-blank tags are joined with " / ".
                if (added >= 5) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    private static boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Non-empty text may be up to 200 characters, and empty text needs an image.
        return trimmed.length() <= 200;
    }

    private static String resolveMessageDigest(int type) {
        // Types 1 to 5 give Image, Voice, Video, Gift and Call; others give "".
        return type != 1 ? type != 2 ? type != 3 ? type != 4 ? type != 5 ? "" : "[Call]" : "[Gift]" : "[Video]" : "[Voice]" : "[Image]";
    }

    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        // The cut here is 28 characters plus "...".
        if (trimmed.length() > 28) {
            return trimmed.substring(0, 28) + "...";
        }
        return trimmed;
    }

    protected boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                // The separator here is " / ", so 170 and 60 give "170cm / 60kg".
                sb.append(" / ");
            }
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Accepts 1 s to 60 s inclusive, a wider range than isVoiceDurationValid's 2 s to 30 s.
        return durationMs >= 1000 && durationMs <= 60000;
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 30000;
    }

    public int getImageGridSpan(int count) {
        if (count <= 1) {
            return 1;
        }
        // 2 and 4 items span 2 columns, 3 or 5 and more span 3, and 1 or fewer span 1.
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }
}
