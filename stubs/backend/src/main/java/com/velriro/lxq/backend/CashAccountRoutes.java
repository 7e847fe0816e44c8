package com.velriro.lxq.backend;

/** Cash: register (check phone, SMS code) and log in; same fields as the manager. */
public class CashAccountRoutes {
    public static void register(Backend b) {
        b.on("/v1/merchants/check-phone", ManagerAccountRoutes::checkPhone);
        b.on("/v1/sms/send-sms", ManagerAccountRoutes::sendSms);
        b.on("/v1/sms/check-sms-code", ManagerAccountRoutes::checkSms);
        b.on("/v1/merchants/register", ManagerAccountRoutes::registerAccount);
        b.on("/v1/login", ManagerAccountRoutes::login);
    }
}
