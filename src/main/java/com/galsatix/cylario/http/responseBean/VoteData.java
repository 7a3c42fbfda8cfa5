package com.galsatix.cylario.http.responseBean;

public class VoteData {
}
