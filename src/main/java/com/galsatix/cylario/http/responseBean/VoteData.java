package com.galsatix.cylario.http.responseBean;

import java.io.Serializable;

public class VoteData implements Serializable {
}
