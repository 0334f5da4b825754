/*
 * Stateless helpers for profile, membership and messaging screens. They produce expiry text and
 * day counts, activity labels, masked phones, call durations, joined tags, paging offsets and
 * progress percentages. The class has no fields, so calls need no order. Several methods read
 * System.currentTimeMillis, so their results change with the clock, and date text uses the default
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintParser {

    protected String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // Formats the date as slash-separated year, month and day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(vipExpireTime));
        return "Valid until " + dateStr;
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (1000 * 60);
        // The "Online" window here is under 5 minutes. Beyond that, output shows floored minutes,
        // then whole hours under one day, then "Offline".
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    protected boolean canSendGreeting(long lastSendTime, int dailyCount) {
        // Sending is blocked once the daily count reaches 10. Otherwise at least 30000 ms must
        // have passed since the last send, so a lastSendTime of 0 passes the time check.
        if (dailyCount >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - lastSendTime) >= 30_000L;
    }

    public boolean shouldShowRenewTip(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 86400000 ms (24 hours) away.
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000L;
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so level 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public static String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(vipExpireTime));
        return "Valid until " + dateStr;
    }

    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int calculateVipLeftDays(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Rounds up to whole days by adding one day minus 1 ms before dividing. For example, 25
        // hours left gives 2 days and 1 ms left gives 1 day.
        return (int) ((remaining + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    public static String calculateMonthlyAverage(int totalCount, int activeMonths) {
        if (activeMonths <= 0) {
            return "0";
        }
        // Float division formatted to one decimal, so 7 over 3 gives "2.3".
        float avg = (float) totalCount / (float) activeMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    private String formatCallDuration(int seconds) {
        // Negative input is treated as zero. Hours appear unpadded only when non-zero, so 3725
        // gives "1:02:05" and 65 gives "01:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Skips null or blank tags, trims the rest, joins them with ", " and stops after the third
        // kept tag.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    protected boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Matches a "sys_" prefix or one exact literal id.
        return accountId.startsWith("sys_") || "8888".equals(accountId);
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offset or page size each count as zero.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected int updatePraiseCount(int currentPraiseCount, boolean isPraised) {
        if (isPraised) {
            return currentPraiseCount + 1;
        } else {
            return Math.max(0, currentPraiseCount - 1);
        }
    }

    public static int getLevelProgress(long totalCharm, long currentLevelCharm, long nextLevelCharm) {
        // An empty or inverted range reports full progress. Otherwise the percent is floored and
        // clamped to 0..100, so 150 in the range 100..300 gives 25.
        if (nextLevelCharm <= currentLevelCharm) {
            return 100;
        }
        long progress = (totalCharm - currentLevelCharm) * 100 / (nextLevelCharm - currentLevelCharm);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + width;
    }

    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Here a single-character nickname is accepted.
        if (trimmed.length() < 1 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired, while an expiry equal to the current
        // millisecond does not.
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }
}
