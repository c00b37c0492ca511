package ai.zalo.kiki.auto.specific.welcome_message
