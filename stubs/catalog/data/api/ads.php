{"wenads":"欢迎使用应用市场","viads":"本周推荐：赛车游戏","imads2":"http://apps.example/img/ads.png"}
