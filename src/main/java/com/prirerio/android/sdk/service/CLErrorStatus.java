package com.prirerio.android.sdk.service;

import com.prirerio.android.sdk.R;

/**
 * Error statuses of the SDK, each with its code and the string resource of its default message.
 * The APPLICATION_* codes are sent by the server.
 */
public enum CLErrorStatus {
    UNAUTHORIZED_USER(1001, R.string.error_unauthorized_user),
    REQUEST_FAILED(1002, R.string.error_request_failed),
    SESSION_NOT_VALID(1003, R.string.error_session_not_valid),
    NO_NETWORK(1004, R.string.error_no_network),
    HANDSHAKE_FAILED(1005, R.string.error_handshake_failed),
    DECRYPT_PROCESS_FAILED(1006, R.string.error_decrypt_process_failed),
    ERROR_LOGIN_FAILED(1007, R.string.error_error_login_failed),
    ERROR_CONNECTION_TIMED_OUT(1008, R.string.error_error_connection_timed_out),
    USERNAME_PIN_REQUIRED(1101, R.string.error_username_pin_required),
    USERNAME_REQUIRED(1102, R.string.error_username_required),
    PASSWORD_REQUIRED(1103, R.string.error_password_required),
    USERNAME_TOO_SHORT(1104, R.string.error_username_too_short),
    PIN_TOO_SHORT(1105, R.string.error_pin_too_short),
    AGGREGATOR_LOGIN_REQUIRED(1106, R.string.error_aggregator_login_required),
    SERVER_PUBLIC_KEY_REQUIRED(1107, R.string.error_server_public_key_required),
    AGGREGATOR_ID_REQUIRED(1108, R.string.error_aggregator_id_required),
    HELP_MESSAGE_REQUIRED(1109, R.string.error_help_message_required),
    READER_REQUIRED(1110, R.string.error_reader_required),
    READER_NOT_VALID(1111, R.string.error_reader_not_valid),
    PAYMENT_DATA_REQUIRED(1112, R.string.error_payment_data_required),
    EMAIL_OR_PHONE_REQUIRED(1113, R.string.error_email_or_phone_required),
    PAYMENT_STATUS_NOT_VALID(1114, R.string.error_payment_status_not_valid),
    EMAIL_FORMAT_NOT_VALID(1115, R.string.error_email_format_not_valid),
    PHONE_NOT_VALID(1116, R.string.error_phone_not_valid),
    EMAIL_FORMAT_AND_PHONE_NOT_VALID(1117, R.string.error_email_format_and_phone_not_valid),
    ONLY_SEND_EMAIL_BUT_EMAIL_EMPTY(1118, R.string.error_only_send_email_but_email_empty),
    ONLY_SEND_EMAIL_BUT_EMAIL_NOT_VALID(1119, R.string.error_only_send_email_but_email_not_valid),
    SEARCH_PAGE_NO_REQUIRED(1120, R.string.error_search_page_no_required),
    INVOICE_ID_REQUIRED(1121, R.string.error_invoice_id_required),
    APPROVAL_CODE_REQUIRED(1122, R.string.error_approval_code_required),
    TRANSACTION_ID_REQUIRED(1123, R.string.error_transaction_id_required),
    MERCHANT_TRANSACTION_ID_REQUIRED(1124, R.string.error_merchant_transaction_id_required),
    TRANSACTION_DATE_REQUIRED(1125, R.string.error_transaction_date_required),
    DOWNLOAD_IMAGE_FAILED(1126, R.string.error_download_image_failed),
    UPLOAD_IMAGE_FAILED(1127, R.string.error_upload_image_failed),
    IMAGE_ALREADY_EXIST(1128, R.string.error_image_already_exist),
    VALID_IMAGE_PATH_REQUIRED(1129, R.string.error_valid_image_path_required),
    AMOUNT_REQUIRED(1201, R.string.error_amount_required),
    TRANSACTION_TYPE_REQUIRED(1202, R.string.error_transaction_type_required),
    VERIFICATION_MODE_REQUIRED(1203, R.string.error_verification_mode_required),
    CASH_CANNOT_BE_VOIDED(1204, R.string.error_cash_cannot_be_voided),
    ERROR_REVERSAL_BEFORE_VOID(1205, R.string.error_error_reversal_before_void),
    TCASH_QR_RESPONSE_REQUIRED(1206, R.string.error_tcash_qr_response_required),
    TMONEY_RESPONSE_REQUIRED(1207, R.string.error_tmoney_response_required),
    GOOGLE_PLAY_SERVICE_NOT_AVAILABLE(1208, R.string.error_google_play_service_not_available),
    GPS_OFF(1209, R.string.error_gps_off),
    UPDATING_LOCATION(1210, R.string.error_updating_location),
    BLUETOOTH_OFF(1211, R.string.error_bluetooth_off),
    NO_READER_PAIRED(1212, R.string.error_no_reader_paired),
    READER_DISCONNECTED(1213, R.string.error_reader_disconnected),
    READER_ERROR(1214, R.string.error_reader_error),
    READER_FAILED_GET_SERIAL_NUMBER(1215, R.string.error_reader_failed_get_serial_number),
    READER_WAIT_CONNECTION(1216, R.string.error_reader_wait_connection),
    NO_PRINTER_PAIRED(1217, R.string.error_no_printer_paired),
    PRINTER_DISCONNECTED(1218, R.string.error_printer_disconnected),
    PRINTER_ERROR(1219, R.string.error_printer_error),
    PRINTER_BATTERY_LOW(1220, R.string.error_printer_battery_low),
    PRINTER_OVERHEAT(1221, R.string.error_printer_overheat),
    PRINTER_PAPER_EMPTY(1222, R.string.error_printer_paper_empty),
    PRINTING_FAILED(1223, R.string.error_printing_failed),
    APPLICATION_READER_NOT_LINKED_TO_MERCHANT(2005, R.string.error_application_reader_not_linked_to_merchant),
    APPLICATION_EXPIRED(4001, R.string.error_application_expired),
    APPLICATION_NEW_VERSION(4002, R.string.error_application_new_version),
    APPLICATION_MOBILE_USER_IS_NOT_ACTIVE(4003, R.string.error_application_mobile_user_is_not_active),
    APPLICATION_MOBILE_USER_NO_VOID_AND_SETTLEMENT_PERMISSION(4004, R.string.error_application_mobile_user_no_void_and_settlement_permission),
    APPLICATION_TRANSACTION_REVERSED(4005, R.string.error_application_transaction_reversed);

    private final int code;
    private final int defaultMessage;

    CLErrorStatus(int code, int defaultMessage) {
        this.code = code;
        this.defaultMessage = defaultMessage;
    }

    public int getCode() {
        return code;
    }

    public int getDefaultMessage() {
        return defaultMessage;
    }

    /**
     * @return the string resource of the status with this code; for a code no status has (as
     * servers may send) the generic failure message.
     */
    public static int getErrorMessageByCode(int code) {
        for (CLErrorStatus status : values()) {
            if (status.code == code) {
                return status.defaultMessage;
            }
        }
        return R.string.failure_response;
    }
}
